/*
 * Shows an app-open ad each time the app process as a whole comes to the foreground. The
 * constructor subscribes to two sources: per-activity callbacks keep currentActivity pointing at
 * the activity most recently started or resumed, and process lifecycle ON_START calls
 * showAdIfAvailable. A loaded ad is held in appOpenAd with its load time, and isAdAvailable
 * accepts it only for four hours. When no usable ad exists, showAdIfAvailable starts a load
 * instead. Dismissing a shown ad clears it and loads the next one.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so one flag is shared by every instance; it is set only once the SDK reports the ad
     * on screen and cleared on dismissal, which stops a second show while one is visible.
     */
    private static boolean isShowingAd = false;

    /**
     * The application is both the target for activity callbacks and the context passed to
     * AppOpenAd.load.
     */
    private final AppClass AppClass;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Epoch milliseconds at which appOpenAd was loaded; stays 0 until the first load succeeds.
     */
    private long loadTime = 0;

    public AppOpenManager(AppClass AppClass) {
        this.AppClass = AppClass;
        this.AppClass.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app enters the foreground, not on every
        // switch between activities, so the ad is offered once per return to the app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Keeps an activity to show the ad over, because the ON_START handler receives none.
        currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            appOpenAd = null;
                            isShowingAd = false;

                            // Loading the replacement right after dismissal gives the next
                            // foregrounding an ad that is ready.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // currentActivity is cleared in onActivityDestroyed and set again on the next start or
            // resume.
            appOpenAd.show(currentActivity);

        } else {

            Log.d(LOG_TAG, "Can not show ad.");
            // If an ad is already on screen and still fresh, fetchAd returns at once, so this
            // branch starts a load only when nothing usable is held.
            fetchAd();
        }
    }


    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // The load is asynchronous; appOpenAd stays null and isAdAvailable stays false until
        // onAdLoaded runs.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        appOpenAd = ad;
                        // Starts the four-hour freshness window checked by isAdAvailable.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                AppClass, FilesVariableData.ad_open, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * With numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 3h59m ago passes
     * and one loaded exactly 4h ago does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
            currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Clears the reference on any activity's destruction, even if another one is current; the
        // next start or resume restores it.
        currentActivity = null;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }
}
