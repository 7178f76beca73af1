package app.menu.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class AnasayfaAdShowCallback extends AdListener {

    public final SyfAnasayfa homeActivity;

    public AnasayfaAdShowCallback(SyfAnasayfa homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAdClosed() {
        // Each time onAdClosed() fires, a freshly built request is passed to interstitialAd.loadAd.
        homeActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
