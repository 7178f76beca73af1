/*
 * Fullscreen activity that builds a RewardedAd from the ayrUygAdOdul unit id, loads it, and shows
 * it from inside the load callback. Both endings, a closed ad and a failed load, post an
 * AdFinishRunnable, so the screen leaves through one path whatever the ad did.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.menu.listener.AdFinishRunnable;

import com.lorrirex.oyun.kimbusporcu.R;

/**
 * Shows a rewarded ad as soon as it loads. rewardEarned goes back to the home screen as
 * "sonuc_reklam" once the ad closes or fails to load.
 */
public class SyfReklam extends AppCompatActivity {

    public Context context = this;
    /**
     * Kept in a field so the load callback can call show on the same ad object.
     */
    public RewardedAd rewardedAd;

    /* 1 once the ad granted its reward */
    public int rewardEarned = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as on the other screens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reklam);

        rewardedAd = new RewardedAd(context, getString(R.string.ayrUygAdOdul));
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                rewardedAd.show(SyfReklam.this, new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // Only this callback sets the flag, so an ad closed early or never loaded
                        // leaves it at 0.
                        rewardEarned = 1;
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Posted through a Handler rather than run inside the callback, so the
                        // finish work runs after the ad callback has returned.
                        new Handler().post(new AdFinishRunnable(SyfReklam.this));
                    }
                });
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // A failed load carries no reward, so the result goes back with rewardEarned still
                // 0, and errorCode is not passed on.
                new Handler().post(new AdFinishRunnable(SyfReklam.this));
            }
        });
    }
}
