// Stand-in for the Meta Audience Network SDK (not served by Maven Central): only the members the app calls; nothing ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** No-op. */
    public static void initialize(Context context) {
    }
}
