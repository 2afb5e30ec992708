/*
 * Builds AdMob ad views into layouts the caller owns. One method makes an adaptive banner sized to
 * the screen width. The other inflates a native ad layout and binds the loaded ad's headline, body
 * and button to it. Both load at once with a default request, and both empty and hide the
 * container if the load fails, so the caller supplies only the container and the ad unit id.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * AdMob banner and native slots. A slot that gets no ad is emptied and hidden.
 */
public class DesingAdmobTemplte {

    public static void creteadadaptiveBanner(Activity activity, final RelativeLayout container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The adaptive size needs the width in dp: a 1080-pixel screen at density 2.625 gives
        // 411.4, which the cast cuts to 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        // Clearing first means a repeat call replaces the banner instead of stacking a second one.
        container.removeAllViews();
        container.addView(adView);
        // The listener is attached before loadAd, so a failed first load is caught.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void Admobnative2(final Context context, final FrameLayout container, String adUnitId) {
        new AdLoader.Builder(context, adUnitId).forNativeAd(nativeAd -> {
            NativeAdView nav = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_native_ad, container, false);
            TextView headline = nav.findViewById(R.id.ad_headline);
            TextView body = nav.findViewById(R.id.ad_body);
            Button cta = nav.findViewById(R.id.ad_call_to_action);
            headline.setText(nativeAd.getHeadline());
            body.setText(nativeAd.getBody());
            cta.setText(nativeAd.getCallToAction());
            // The asset views are assigned before setNativeAd, so the SDK knows which views belong
            // to the ad when it registers it.
            nav.setHeadlineView(headline);
            nav.setBodyView(body);
            nav.setCallToActionView(cta);
            nav.setNativeAd(nativeAd);
            container.removeAllViews();
            container.addView(nav);
            // Shown explicitly, because an earlier failed load may have left the container GONE.
            container.setVisibility(View.VISIBLE);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
