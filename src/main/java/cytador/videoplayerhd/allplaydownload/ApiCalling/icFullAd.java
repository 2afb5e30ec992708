/*
 * Shows an AdMob interstitial behind a progress dialog. loadintertialads shows the dialog and
 * starts the load; on success it dismisses the dialog and shows the ad. Every end path runs one
 * shared runnable that dismisses the dialog and fires the caller's callback. getInstance keeps one
 * shared instance, and isInternetOn is a separate connectivity check that callers can run first.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial gate. The callback runs exactly once, on the main thread, after the ad fails
 * to load, fails to show or is dismissed; callers navigate only from there.
 */
public class icFullAd {

    public interface MyCallback {
        void callbackCall();
    }

    private static icFullAd mInstance;

    public static icFullAd getInstance() {
        if (mInstance == null) {
            mInstance = new icFullAd();
        }
        return mInstance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network also counts as offline; only a connected one returns true.
        return info != null && info.isConnected();
    }

    public void loadintertialads(final Activity activity, String adUnitId, final MyCallback callback) {
        final LoadDialogData dialog = new LoadDialogData(activity);
        // A dialog cannot be shown for a finishing activity, so it is skipped in that case while
        // the load still runs.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // A one-element array works as a mutable flag that the lambda and the callbacks can share,
        // because captured locals must be effectively final.
        final boolean[] called = {false};
        final Runnable goOn = () -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!called[0]) {
                called[0] = true;
                callback.callbackCall();
            }
        };
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The content callback is registered before show, so both a dismissal and a
                // failure to show reach goOn.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        goOn.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        goOn.run();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                goOn.run();
            }
        });
    }
}
