// Stand-in for the Google Mobile Ads SDK (not served here): it loads at once and fetches nothing.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
