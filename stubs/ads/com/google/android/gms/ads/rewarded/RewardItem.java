// Stand-in for the Google Mobile Ads SDK (not served here): it loads at once and fetches nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
