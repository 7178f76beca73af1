package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Only keeps the home activity. The class adds no behaviour of its own.
 */
public class HomeActivityHolder implements b.b.b.a.a.u.c_2 {

	public final SyfAnasayfa homeActivity;

	public HomeActivityHolder(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
