/*
 * Shows an Audience Network interstitial behind a progress dialog. loadintertialads creates the
 * ad, shows the dialog, loads the ad and shows it as soon as it loads. Both the dismissal and any
 * error go through one runnable that dismisses the dialog, destroys the ad and fires the callback.
 * getInstance keeps a single shared instance, and isInternetOn delegates to icFullAd.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Audience Network interstitial gate, with the same contract as icFullAd: the callback runs
 * exactly once, on the main thread, after a load error or after the ad is dismissed.
 */
public class icFullAdFacebook {

    public interface MyCallback {
        void callbackCall();
    }

    private static icFullAdFacebook mInstance;

    public static icFullAdFacebook getInstance() {
        if (mInstance == null) {
            mInstance = new icFullAdFacebook();
        }
        return mInstance;
    }

    public static boolean isInternetOn(Context context) {
        return icFullAd.isInternetOn(context);
    }

    public void loadintertialads(Activity activity, String placementId, final MyCallback callback) {
        final LoadDialogData dialog = new LoadDialogData(activity);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Created before goOn so that the runnable can capture the ad and destroy it on either end
        // path.
        final InterstitialAd ia = new InterstitialAd(activity, placementId);
        final boolean[] called = {false};
        final Runnable goOn = () -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The destroy runs on every call of goOn, after an error or after a dismissal, while
            // the callback is guarded by the flag.
            ia.destroy();
            if (!called[0]) {
                called[0] = true;
                callback.callbackCall();
            }
        };
        ia.loadAd(ia.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                goOn.run();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                goOn.run();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ia.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
