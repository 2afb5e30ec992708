// Stand-in for the Meta Audience Network SDK (not served by Maven Central): only the members the app calls; nothing ever fills.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
