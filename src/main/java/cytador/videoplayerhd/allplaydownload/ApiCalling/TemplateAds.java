/*
 * Places Audience Network ads into layouts the caller supplies. A fixed-height banner is appended
 * to a RelativeLayout. A native ad, once loaded, has its advertiser name, body text,
 * call-to-action and media bound into an inflated layout. On an error both clear the container and
 * set it GONE; the other listener methods are left empty because the listener interfaces require
 * them.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * Audience Network banner and native slots. A slot that gets no ad is emptied and hidden.
 */
public class TemplateAds {

    public static void createFBLoadBanner(Activity activity, final RelativeLayout container, String placementId) {
        // BANNER_HEIGHT_50 fixes the height at 50 dp and lets the width follow the container.
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        // Unlike the AdMob banner, the container's existing children are kept, so the AdView is
        // added after whatever the container already holds.
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static void loadNativeAd(final Context context, final NativeAdLayout container, String placementId) {
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view registration before the new layout is registered below.
                nativeAd.unregisterView();
                View view = LayoutInflater.from(context).inflate(R.layout.fb_native_ad, container, false);
                container.removeAllViews();
                container.addView(view);
                ((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
                ((TextView) view.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
                Button cta = view.findViewById(R.id.native_ad_call_to_action);
                cta.setText(nativeAd.getAdCallToAction());
                // Only the call-to-action button is passed as clickable, so taps elsewhere on the
                // layout do not open the ad.
                List<View> clickables = new ArrayList<>();
                clickables.add(cta);
                // The layout must contain a MediaView with the id native_ad_media, or this cast
                // fails.
                nativeAd.registerViewForInteraction(view, (MediaView) view.findViewById(R.id.native_ad_media), clickables);
                container.setVisibility(View.VISIBLE);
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
