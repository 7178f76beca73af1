// Stand-in for the Google Mobile Ads SDK (not served here): it loads at once and fetches nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    // Loads at once: the callback hears it before this returns.
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        loadCallback.onRewardedAdLoaded();
    }

    // Opens and closes at once, granting a reward of 5 on the way.
    public void show(Activity activity, RewardedAdCallback adCallback) {
        adCallback.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 5;
            }
        });
        adCallback.onRewardedAdClosed();
    }
}
