package app.menu.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Receives the mobile ads SDK initialization callback for the home page. It stores the page
 * reference and takes no action when initialization completes.
 */
public class HomeActivityHolder implements OnInitializationCompleteListener {

	public final SyfAnasayfa homeActivity;

	public HomeActivityHolder(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus) {
	}
}
