// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): only the members the app calls; nothing ever fills.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
