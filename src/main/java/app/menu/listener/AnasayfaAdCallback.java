/*
 * Ad listener for the home screen whose close, load and load-failure callbacks all have empty
 * bodies, so these ad events change nothing here.
 */
package app.menu.listener;

import com.google.android.gms.ads.AdListener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class AnasayfaAdCallback extends AdListener {

    public final SyfAnasayfa homeActivity;

    public AnasayfaAdCallback(SyfAnasayfa homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
