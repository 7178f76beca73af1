package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class AnasayfaAdShowCallback extends b.b.b.a.a.b_2 {

    public final SyfAnasayfa homeActivity;

    public AnasayfaAdShowCallback(SyfAnasayfa homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void a() {
        // Each time a() fires, a freshly built request is passed to interstitialAd.a.
        homeActivity.interstitialAd.a(new b.b.b.a.a.d_2.a_2().a());
    }
}
