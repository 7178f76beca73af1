package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * All three overrides are empty. This callback keeps homeActivity but reacts to no event.
 */
public class AnasayfaAdCallback extends b.b.b.a.a.b_2 {

    public final SyfAnasayfa homeActivity;

    public AnasayfaAdCallback(SyfAnasayfa homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void e() {
    }

    @Override
    public void b(int i) {
    }
}
