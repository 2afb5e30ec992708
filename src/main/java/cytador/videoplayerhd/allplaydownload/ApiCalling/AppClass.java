/*
 * Runs at process start to load this app's remote configuration and prepare shared services.
 * onCreate queues three Retrofit requests to FilesVariableData.BASE_URL, plus a fourth on first
 * launch only. Their callbacks parse the JSON replies into static fields and lists on
 * FilesVariableData. The ad SDKs (MobileAds, AppOpenManager, AudienceNetworkAds) are started only
 * from inside the ad-config parse, and only when it throws no JSONException. onCreate also creates
 * the notification channel, seeds theme colors and opens a preferences file. The static getters
 * and the setcheck/getcheck pairs read fields that stay null until onCreate has assigned them.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.kabouzeid.appthemehelper.ThemeStore;

import cytador.videoplayerhd.allplaydownload.R;
import cytador.videoplayerhd.allplaydownload.VPlayView.subtitle.DownloadSiteContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Application subclass whose static fields expose the single application object and shared
 * preferences to the rest of the app.
 */
public class AppClass extends Application {


    /**
     * Assigned in onCreate after the network requests are queued; getContext and getDefaultPref
     * dereference it, so they return null or throw if used before that assignment.
     */
    private static AppClass smContext;
    private static Context context;


    /**
     * Returns the application object itself as a Context; it is null until onCreate has run.
     */
    public static Context getContext() {
        return smContext;
    }


    private static AppClass mInstance;

    /**
     * Channel id registered by createNotificationChannel; notifications built elsewhere must pass
     * this same id to be shown under that channel on Android 8.0 and later.
     */
    public static final String CHANNEL_ID = "exampleChannel";
    public static final String GOOGLE_PLAY_LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    /**
     * Opened on the "MY_PREFS_NAME" file at the end of onCreate; setcheck/getcheck and their
     * second pair throw NullPointerException if called before then.
     */
    static SharedPreferences sharedpreferences;

    /**
     * Single shared editor reused by both setters; each setter commits right after putting its
     * value.
     */
    static SharedPreferences.Editor editor;


    /**
     * Same object as smContext, returned by getInstance.
     */
    private static AppClass app;

    /**
     * Name of the preferences file served by getDefaultPref, separate from "MY_PREFS_NAME" and
     * from the package-named file that checkNewInstall uses.
     */
    private static final String MY_APP_DEFAULT_PREF = "MY_APP_DEFAULT_PREF";
    /**
     * checkNewInstall writes a local string with this same text instead of reading this constant,
     * so renaming one does not rename the other.
     */
    private static final String INSTALL_PREF = "new_install";

    public static int width;

    /**
     * Created in responsedata once the ad config has parsed; it stays null when that request
     * fails, returns a non-2xx status, or its parse throws.
     */
    private static AppOpenManager appOpenManager;

    /**
     * Returns the stored flag, then sets it. On the first call after install or a data clear, the
     * default false is read, true is written, and false is returned. Every later call returns
     * true. onCreate therefore treats a false result as "first launch".
     */
    public static boolean checkNewInstall(Context context) {
        String PREF_VERSION_CODE_KEY = "new_install";
        // Uses a preferences file named after the package, which is a different file from the ones
        // used by the other helpers here.
        final SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        boolean result = prefs.getBoolean(PREF_VERSION_CODE_KEY, false);
        if (!result) {
            // commit writes synchronously, so the flag is on disk before the method returns and a
            // later call in the same process already sees true.
            prefs.edit().putBoolean(PREF_VERSION_CODE_KEY, true).commit();
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // MultiDex is installed again here even though attachBaseContext has already done it
        // earlier in startup.
        MultiDex.install(this);

        // All three requests are enqueued and return at once. Their callbacks arrive later in
        // whatever order the server replies, so no parser can rely on another's results being
        // present.
        getResponsead();
        getResponse();
        getslider();
        // Only the first launch reaches dwdcount, because checkNewInstall returns false just once
        // per install.
        if (!checkNewInstall(this)) {
            dwdcount();
        }
        // The static getters start returning this object only from this point onward.
        smContext = this;
        app = this;


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        createNotificationChannel();

        // Writes the default primary and accent colors only when ThemeStore has not yet been
        // configured for version 1, so colors saved later are not overwritten on each launch.
        if (!ThemeStore.isConfigured(this, 1)) {
            ThemeStore.editTheme(this)
                    .primaryColorRes(R.color.colorPrimary)
                    .accentColorRes(R.color.colorAccent)
                    .commit();
        }

        // This file backs the "check" and "checked" flags read and written by the static helpers
        // below.
        sharedpreferences = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

    }

    /**
     * Android calls attachBaseContext before onCreate, so installing MultiDex here makes classes
     * from secondary dex files loadable before any of onCreate's code runs.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Sends this app's package name through postdwn on first launch. The reply is only logged, and
     * a network failure is ignored.
     */
    private void dwdcount() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CallUrls jsonPlaceHolderApi = retrofit.create(CallUrls.class);
        // The package name is the only value sent, and it identifies the app to the server.
        Call<String> call = jsonPlaceHolderApi.postdwn(getPackageName());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logs before the status check, so a non-2xx reply logs "null", because Retrofit
                // leaves body() null in that case.
                Log.i("Respone Download", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                String responsestring = response.body();
                if (responsestring != null) {
                    Log.i("onSuccess", responsestring);
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the slider list and appends one ImageModel per entry to
     * FilesVariableData.imageModels. The reply is an object whose entries are keyed by the numbers
     * as strings.
     */
    private void getslider() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CallUrls jsonPlaceHolderApi = retrofit.create(CallUrls.class);
        Call<String> call = jsonPlaceHolderApi.getslider();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Respone Download", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                String responsestring = response.body();
                if (responsestring != null) {
                    JSONObject respojason;
                    try {
                        // A reply that is not a JSON object is caught by the outer catch, and
                        // nothing is added to the list.
                        respojason = new JSONObject(response.body());
                        // Reads keys "1" through length()-1 by name. For an object with 4 entries,
                        // the loop asks for "1", "2" and "3", and any other key only counts toward
                        // the length.
                        for (int i = 1; i < respojason.length(); i++) {
                            // The inner try lets a missing key, or an entry lacking "ad_image" or
                            // "ad_link", skip just that entry while the rest are still read.
                            try {
                                ImageModel imageModel = new ImageModel();
                                imageModel.setImage(respojason.getJSONObject(String.valueOf(i)).getString("ad_image"));
                                imageModel.setLink(respojason.getJSONObject(String.valueOf(i)).getString("ad_link"));
                                // Appends to the shared static list rather than replacing its
                                // contents.
                                FilesVariableData.imageModels.add(imageModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Parses the ad config, shaped as {"array":[...]}, and copies every field of the entry whose
     * PackageName equals this app's package into FilesVariableData statics. Each getString or
     * getBoolean throws JSONException when its key is missing or of the wrong type. That jumps to
     * the catch, which skips the remaining fields and the SDK startup, while fields already
     * assigned keep their new values.
     */
    private void responsedata(String responsestring) {
        JSONObject respojason;
        try {

            respojason = new JSONObject(responsestring);
            JSONArray jsonArray = respojason.getJSONArray("array");
            // Every array element is checked. If several match this package, the last one's values
            // win; if none match, no field changes but the ad SDKs below still start.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject respojason2 = jsonArray.getJSONObject(i);
                // getString throws when an element has no "PackageName", which aborts the whole
                // loop rather than skipping that element.
                if (respojason2.getString("PackageName").equals(getPackageName())) {
                    Log.e("ddd", "dddd");
                    FilesVariableData.ad_open = respojason2.getString("ad_open");
                    FilesVariableData.Ad_Status = respojason2.getString("Ad_Status");
                    FilesVariableData.PrivacyPolicy = respojason2.getString("PrivacyPolicy");
                    FilesVariableData.More_Apps = respojason2.getString("More_Apps");
                    FilesVariableData.quera_link = respojason2.getString("qureka_link");
                    FilesVariableData.game_zop = respojason2.getString("gamezop");
                    // org.json getBoolean accepts a JSON boolean or the strings "true"/"false" in
                    // any case, and throws on anything else.
                    FilesVariableData.qureka_visible = respojason2.getBoolean("qureka_visible");
                    FilesVariableData.time_inter_qureka = respojason2.getBoolean("time_inter_qureka");
                    FilesVariableData.timer_inter = respojason2.getString("timer_inter");
                    FilesVariableData.qureka_img = respojason2.getString("qureka_img");
                    FilesVariableData.live_inter_counter_for_transition = respojason2.getString("live_inter_counter_for_transition");
                    FilesVariableData.live_inter_counter_for_last = respojason2.getString("live_inter_counter_for_last");

                    // These five WhatsApp keys are read again further down with the same names, so
                    // the second read stores the same values once more.
                    FilesVariableData.whatsapp_video_is_Inter = respojason2.getBoolean("whatsapp_video_is_Inter");
                    FilesVariableData.ad_mode_whatsapp_video = respojason2.getString("ad_mode_whatsapp_video");
                    FilesVariableData.whatsapp_ads_count = respojason2.getString("whatsapp_ads_count");
                    FilesVariableData.whatsapp_video_admob_inter_id = respojason2.getString("whatsapp_video_admob_inter_id");
                    FilesVariableData.whatsapp_video_facebook_inter_id = respojason2.getString("whatsapp_video_facebook_inter_id");

                    FilesVariableData.first_visible = respojason2.getBoolean("first_visible");
                    FilesVariableData.second_visible = respojason2.getBoolean("second_visible");
                    FilesVariableData.exit_visible = respojason2.getBoolean("exit_visible");
                    FilesVariableData.thanku_visible = respojason2.getBoolean("thanku_visible");

                    // Each interstitial placement follows the same four-key pattern: an _is_Inter
                    // flag, an ad_mode_ string, an AdMob unit id, and a Facebook unit id. Adding a
                    // placement means adding all four keys to the server reply, or the parse stops
                    // at the first one missing.
                    FilesVariableData.Transitions_Selections_is_Inter = respojason2.getBoolean("Transitions_Selections_is_Inter");
                    FilesVariableData.ad_mode_Transitions_Selections = respojason2.getString("ad_mode_Transitions_Selections");
                    FilesVariableData.Transitions_Selections_admob_inter_id = respojason2.getString("Transitions_Selections_admob_inter_id");
                    FilesVariableData.Transitions_Selections_facebook_inter_id = respojason2.getString("Transitions_Selections_facebook_inter_id");

                    FilesVariableData.back_is_Inter = respojason2.getBoolean("back_is_Inter");
                    FilesVariableData.ad_mode_back = respojason2.getString("ad_mode_back");
                    FilesVariableData.back_admob_inter_id = respojason2.getString("back_admob_inter_id");
                    FilesVariableData.back_facebook_inter_id = respojason2.getString("back_facebook_inter_id");

                    FilesVariableData.backpressed_is_Inter = respojason2.getBoolean("backpressed_is_Inter");
                    FilesVariableData.ad_mode_backpressed = respojason2.getString("ad_mode_backpressed");
                    FilesVariableData.backpressed_admob_inter_id = respojason2.getString("backpressed_admob_inter_id");
                    FilesVariableData.backpressed_facebook_inter_id = respojason2.getString("backpressed_facebook_inter_id");

                    FilesVariableData.splash_is_Inter = respojason2.getBoolean("splash_is_Inter");
                    FilesVariableData.ad_mode_splash = respojason2.getString("ad_mode_splash");
                    FilesVariableData.splash_admob_inter_id = respojason2.getString("splash_admob_inter_id");
                    FilesVariableData.splash_facebook_inter_id = respojason2.getString("splash_facebook_inter_id");

                    FilesVariableData.start_is_Inter = respojason2.getBoolean("start_is_Inter");
                    FilesVariableData.ad_mode_start = respojason2.getString("ad_mode_start");
                    FilesVariableData.start_admob_inter_id = respojason2.getString("start_admob_inter_id");
                    FilesVariableData.start_facebook_inter_id = respojason2.getString("start_facebook_inter_id");

                    FilesVariableData.second_page_is_Inter = respojason2.getBoolean("second_page_is_Inter");
                    FilesVariableData.ad_mode_second_page = respojason2.getString("ad_mode_second_page");
                    FilesVariableData.second_page_admob_inter_id = respojason2.getString("second_page_admob_inter_id");
                    FilesVariableData.second_page_facebook_inter_id = respojason2.getString("second_page_facebook_inter_id");

                    FilesVariableData.Socialmedia_is_Inter = respojason2.getBoolean("Socialmedia_is_Inter");
                    FilesVariableData.ad_mode_Socialmedia = respojason2.getString("ad_mode_Socialmedia");
                    FilesVariableData.Socialmedia_admob_inter_id = respojason2.getString("Socialmedia_admob_inter_id");
                    FilesVariableData.Socialmedia_facebook_inter_id = respojason2.getString("Socialmedia_facebook_inter_id");

                    FilesVariableData.Musicplayer_is_Inter = respojason2.getBoolean("Musicplayer_is_Inter");
                    FilesVariableData.ad_mode_Musicplayer = respojason2.getString("ad_mode_Musicplayer");
                    FilesVariableData.Musicplayer_admob_inter_id = respojason2.getString("Musicplayer_admob_inter_id");
                    FilesVariableData.Musicplayer_facebook_inter_id = respojason2.getString("Musicplayer_facebook_inter_id");

                    FilesVariableData.Videoplayer_is_Inter = respojason2.getBoolean("Videoplayer_is_Inter");
                    FilesVariableData.ad_mode_Videoplayer = respojason2.getString("ad_mode_Videoplayer");
                    FilesVariableData.Videoplayer_admob_inter_id = respojason2.getString("Videoplayer_admob_inter_id");
                    FilesVariableData.Videoplayer_facebook_inter_id = respojason2.getString("Videoplayer_facebook_inter_id");

                    FilesVariableData.Lockbtn_is_Inter = respojason2.getBoolean("Lockbtn_is_Inter");
                    FilesVariableData.ad_mode_Lockbtn = respojason2.getString("ad_mode_Lockbtn");
                    FilesVariableData.Lockbtn_admob_inter_id = respojason2.getString("Lockbtn_admob_inter_id");
                    FilesVariableData.Lockbtn_facebook_inter_id = respojason2.getString("Lockbtn_facebook_inter_id");

                    FilesVariableData.OKhide_is_Inter = respojason2.getBoolean("OKhide_is_Inter");
                    FilesVariableData.ad_mode_OKhide = respojason2.getString("ad_mode_OKhide");
                    FilesVariableData.OKhide_admob_inter_id = respojason2.getString("OKhide_admob_inter_id");
                    FilesVariableData.OKhide_facebook_inter_id = respojason2.getString("OKhide_facebook_inter_id");

                    FilesVariableData.lastsave_is_Inter = respojason2.getBoolean("lastsave_is_Inter");
                    FilesVariableData.ad_mode_lastsave = respojason2.getString("ad_mode_lastsave");
                    FilesVariableData.lastsave_admob_inter_id = respojason2.getString("lastsave_admob_inter_id");
                    FilesVariableData.lastsave_facebook_inter_id = respojason2.getString("lastsave_facebook_inter_id");

                    FilesVariableData.vidcounter_is_Inter = respojason2.getBoolean("vidcounter_is_Inter");
                    FilesVariableData.ad_mode_vidcounter = respojason2.getString("ad_mode_vidcounter");
                    FilesVariableData.vidcounter_admob_inter_id = respojason2.getString("vidcounter_admob_inter_id");
                    FilesVariableData.vidcounter_facebook_inter_id = respojason2.getString("vidcounter_facebook_inter_id");

                    FilesVariableData.Bookmark_is_Inter = respojason2.getBoolean("Bookmark_is_Inter");
                    FilesVariableData.ad_mode_Bookmark = respojason2.getString("ad_mode_Bookmark");
                    FilesVariableData.Bookmark_admob_inter_id = respojason2.getString("Bookmark_admob_inter_id");
                    FilesVariableData.Bookmark_facebook_inter_id = respojason2.getString("Bookmark_facebook_inter_id");

                    FilesVariableData.History_is_Inter = respojason2.getBoolean("History_is_Inter");
                    FilesVariableData.ad_mode_History = respojason2.getString("ad_mode_History");
                    FilesVariableData.History_admob_inter_id = respojason2.getString("History_admob_inter_id");
                    FilesVariableData.History_facebook_inter_id = respojason2.getString("History_facebook_inter_id");

                    FilesVariableData.Song_is_Inter = respojason2.getBoolean("Song_is_Inter");
                    FilesVariableData.ad_mode_Song = respojason2.getString("ad_mode_Song");
                    FilesVariableData.Song_admob_inter_id = respojason2.getString("Song_admob_inter_id");
                    FilesVariableData.Song_facebook_inter_id = respojason2.getString("Song_facebook_inter_id");

                    FilesVariableData.Videoplay_is_Inter = respojason2.getBoolean("Videoplay_is_Inter");
                    FilesVariableData.ad_mode_Videoplay = respojason2.getString("ad_mode_Videoplay");
                    FilesVariableData.Videoplay_admob_inter_id = respojason2.getString("Videoplay_admob_inter_id");
                    FilesVariableData.Videoplay_facebook_inter_id = respojason2.getString("Videoplay_facebook_inter_id");

                    FilesVariableData.Mydownload_is_Inter = respojason2.getBoolean("Mydownload_is_Inter");
                    FilesVariableData.ad_mode_Mydownload = respojason2.getString("ad_mode_Mydownload");
                    FilesVariableData.Mydownload_admob_inter_id = respojason2.getString("Mydownload_admob_inter_id");
                    FilesVariableData.Mydownload_facebook_inter_id = respojason2.getString("Mydownload_facebook_inter_id");

                    FilesVariableData.Downloaddd_is_Inter = respojason2.getBoolean("Downloaddd_is_Inter");
                    FilesVariableData.ad_mode_Downloaddd = respojason2.getString("ad_mode_Downloaddd");
                    FilesVariableData.Downloaddd_admob_inter_id = respojason2.getString("Downloaddd_admob_inter_id");
                    FilesVariableData.Downloaddd_facebook_inter_id = respojason2.getString("Downloaddd_facebook_inter_id");

                    FilesVariableData.Bookmarkdd_is_Inter = respojason2.getBoolean("Bookmarkdd_is_Inter");
                    FilesVariableData.ad_mode_Bookmarkdd = respojason2.getString("ad_mode_Bookmarkdd");
                    FilesVariableData.Bookmarkdd_admob_inter_id = respojason2.getString("Bookmarkdd_admob_inter_id");
                    FilesVariableData.Bookmarkdd_facebook_inter_id = respojason2.getString("Bookmarkdd_facebook_inter_id");

                    FilesVariableData.Historydd_is_Inter = respojason2.getBoolean("Historydd_is_Inter");
                    FilesVariableData.ad_mode_Historydd = respojason2.getString("ad_mode_Historydd");
                    FilesVariableData.Historydd_admob_inter_id = respojason2.getString("Historydd_admob_inter_id");
                    FilesVariableData.Historydd_facebook_inter_id = respojason2.getString("Historydd_facebook_inter_id");

                    FilesVariableData.Lastvidecounter_is_Inter = respojason2.getBoolean("Lastvidecounter_is_Inter");
                    FilesVariableData.ad_mode_Lastvidecounter = respojason2.getString("ad_mode_Lastvidecounter");
                    FilesVariableData.Lastvidecounter_admob_inter_id = respojason2.getString("Lastvidecounter_admob_inter_id");
                    FilesVariableData.Lastvidecounter_facebook_inter_id = respojason2.getString("Lastvidecounter_facebook_inter_id");

                    //banner

                    FilesVariableData.Whasappbn_banner_display = respojason2.getBoolean("Whasappbn_banner_display");
                    // Banner placements use the same four-key pattern with _banner_display as the
                    // flag and _baneer_id / _banner_id as the unit ids, spelled exactly as the
                    // server keys are.
                    FilesVariableData.ad_mode_banner_Whasappbn = respojason2.getString("ad_mode_banner_Whasappbn");
                    FilesVariableData.Whasappbn_admob_baneer_id = respojason2.getString("Whasappbn_admob_baneer_id");
                    FilesVariableData.Whasappbn_facebook_banner_id = respojason2.getString("Whasappbn_facebook_banner_id");

                    FilesVariableData.whatsapp_video_is_Inter = respojason2.getBoolean("whatsapp_video_is_Inter");
                    FilesVariableData.ad_mode_whatsapp_video = respojason2.getString("ad_mode_whatsapp_video");
                    FilesVariableData.whatsapp_ads_count = respojason2.getString("whatsapp_ads_count");
                    FilesVariableData.whatsapp_video_admob_inter_id = respojason2.getString("whatsapp_video_admob_inter_id");
                    FilesVariableData.whatsapp_video_facebook_inter_id = respojason2.getString("whatsapp_video_facebook_inter_id");

                    // Exit interstitial keys are read here, after the banner group, so a missing
                    // banner key leaves these fields at their earlier values.
                    FilesVariableData.exit_is_Inter = respojason2.getBoolean("exit_is_Inter");
                    FilesVariableData.ad_mode_exit = respojason2.getString("ad_mode_exit");
                    FilesVariableData.exit_admob_inter_id = respojason2.getString("exit_admob_inter_id");
                    FilesVariableData.exit_facebook_inter_id = respojason2.getString("exit_facebook_inter_id");


                    //native
                    FilesVariableData.start_native_display = respojason2.getBoolean("start_native_display");
                    // Native placements follow the pattern with a _native_display flag and
                    // _native_id unit ids; the flag is read just above this line.
                    FilesVariableData.ad_mode_native_start = respojason2.getString("ad_mode_native_start");
                    FilesVariableData.start_admob_native_id = respojason2.getString("start_admob_native_id");
                    FilesVariableData.start_facebook_native_id = respojason2.getString("start_facebook_native_id");

                    FilesVariableData.Main_native_display = respojason2.getBoolean("Main_native_display");
                    FilesVariableData.ad_mode_native_Main = respojason2.getString("ad_mode_native_Main");
                    FilesVariableData.Main_admob_native_id = respojason2.getString("Main_admob_native_id");
                    FilesVariableData.Main_facebook_native_id = respojason2.getString("Main_facebook_native_id");

                    FilesVariableData.Questionnet_native_display = respojason2.getBoolean("Questionnet_native_display");
                    FilesVariableData.ad_mode_native_Questionnet = respojason2.getString("ad_mode_native_Questionnet");
                    FilesVariableData.Questionnet_admob_native_id = respojason2.getString("Questionnet_admob_native_id");
                    FilesVariableData.Questionnet_facebook_native_id = respojason2.getString("Questionnet_facebook_native_id");

                    FilesVariableData.Videoist_native_display = respojason2.getBoolean("Videoist_native_display");
                    FilesVariableData.ad_mode_native_Videoist = respojason2.getString("ad_mode_native_Videoist");
                    FilesVariableData.Videoist_admob_native_id = respojason2.getString("Videoist_admob_native_id");
                    // folder_count is read in the middle of the Videoist native group, so its
                    // absence also halts the parse before the Facebook id below.
                    FilesVariableData.folder_count = respojason2.getString("folder_count");
                    FilesVariableData.Videoist_facebook_native_id = respojason2.getString("Videoist_facebook_native_id");

                    FilesVariableData.Videolistinside_native_display = respojason2.getBoolean("Videolistinside_native_display");
                    FilesVariableData.ad_mode_native_Videolistinside = respojason2.getString("ad_mode_native_Videolistinside");
                    FilesVariableData.Videolistinside_admob_native_id = respojason2.getString("Videolistinside_admob_native_id");
                    // folder_counttt sits in the same position within the Videolistinside group.
                    FilesVariableData.folder_counttt = respojason2.getString("folder_counttt");
                    FilesVariableData.Videolistinside_facebook_native_id = respojason2.getString("Videolistinside_facebook_native_id");

                    FilesVariableData.Setting_native_display = respojason2.getBoolean("Setting_native_display");
                    FilesVariableData.ad_mode_native_Setting = respojason2.getString("ad_mode_native_Setting");
                    FilesVariableData.Setting_admob_native_id = respojason2.getString("Setting_admob_native_id");
                    FilesVariableData.Setting_facebook_native_id = respojason2.getString("Setting_facebook_native_id");

                    FilesVariableData.Exit_native_display = respojason2.getBoolean("Exit_native_display");
                    FilesVariableData.ad_mode_native_Exit = respojason2.getString("ad_mode_native_Exit");
                    FilesVariableData.Exit_admob_native_id = respojason2.getString("Exit_admob_native_id");
                    FilesVariableData.Exit_facebook_native_id = respojason2.getString("Exit_facebook_native_id");

                    // Banner groups resume here after the native groups, with the same four-key
                    // banner pattern.
                    FilesVariableData.Main_banner_display = respojason2.getBoolean("Main_banner_display");
                    FilesVariableData.ad_mode_banner_Main = respojason2.getString("ad_mode_banner_Main");
                    FilesVariableData.Main_admob_baneer_id = respojason2.getString("Main_admob_baneer_id");
                    FilesVariableData.Main_facebook_banner_id = respojason2.getString("Main_facebook_banner_id");

                    FilesVariableData.MORE_banner_display = respojason2.getBoolean("MORE_banner_display");
                    FilesVariableData.ad_mode_banner_MORE = respojason2.getString("ad_mode_banner_MORE");
                    FilesVariableData.MORE_admob_baneer_id = respojason2.getString("MORE_admob_baneer_id");
                    FilesVariableData.MORE_facebook_banner_id = respojason2.getString("MORE_facebook_banner_id");

                    FilesVariableData.Videoplayer_banner_display = respojason2.getBoolean("Videoplayer_banner_display");
                    FilesVariableData.ad_mode_banner_Videoplayer = respojason2.getString("ad_mode_banner_Videoplayer");
                    FilesVariableData.Videoplayer_admob_baneer_id = respojason2.getString("Videoplayer_admob_baneer_id");
                    FilesVariableData.Videoplayer_facebook_banner_id = respojason2.getString("Videoplayer_facebook_banner_id");

                    FilesVariableData.Musicbn_banner_display = respojason2.getBoolean("Musicbn_banner_display");
                    FilesVariableData.ad_mode_banner_Musicbn = respojason2.getString("ad_mode_banner_Musicbn");
                    FilesVariableData.Musicbn_admob_baneer_id = respojason2.getString("Musicbn_admob_baneer_id");
                    FilesVariableData.Musicbn_facebook_banner_id = respojason2.getString("Musicbn_facebook_banner_id");

                    FilesVariableData.Password_banner_display = respojason2.getBoolean("Password_banner_display");
                    FilesVariableData.ad_mode_banner_Password = respojason2.getString("ad_mode_banner_Password");
                    FilesVariableData.Password_admob_baneer_id = respojason2.getString("Password_admob_baneer_id");
                    FilesVariableData.Password_facebook_banner_id = respojason2.getString("Password_facebook_banner_id");

                    FilesVariableData.Hidevideo_banner_display = respojason2.getBoolean("Hidevideo_banner_display");
                    FilesVariableData.ad_mode_banner_Hidevideo = respojason2.getString("ad_mode_banner_Hidevideo");
                    FilesVariableData.Hidevideo_admob_baneer_id = respojason2.getString("Hidevideo_admob_baneer_id");
                    FilesVariableData.Hidevideo_facebook_banner_id = respojason2.getString("Hidevideo_facebook_banner_id");

                    FilesVariableData.Bookmark_banner_display = respojason2.getBoolean("Bookmark_banner_display");
                    FilesVariableData.ad_mode_banner_Bookmark = respojason2.getString("ad_mode_banner_Bookmark");
                    FilesVariableData.Bookmark_admob_baneer_id = respojason2.getString("Bookmark_admob_baneer_id");
                    FilesVariableData.Bookmark_facebook_banner_id = respojason2.getString("Bookmark_facebook_banner_id");

                    FilesVariableData.MYdownload_banner_display = respojason2.getBoolean("MYdownload_banner_display");
                    FilesVariableData.ad_mode_banner_MYdownload = respojason2.getString("ad_mode_banner_MYdownload");
                    FilesVariableData.MYdownload_admob_baneer_id = respojason2.getString("MYdownload_admob_baneer_id");
                    FilesVariableData.MYdownload_facebook_banner_id = respojason2.getString("MYdownload_facebook_banner_id");

                }
            }
            // Reached only when every key above was parsed without exception, or when no element
            // matched. Startup of the Google ads SDK is requested with an empty completion
            // listener, so nothing here waits for it to finish.
            MobileAds.initialize(this, initializationStatus -> {
            });
            // AppOpenManager is built with the application object and kept in a static field,
            // after the ad ids it may read from FilesVariableData have been filled.
            appOpenManager = new AppOpenManager(this);
            // The Facebook Audience Network SDK is started after the Google one, in the same
            // callback.
            AudienceNetworkAds.initialize(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the app-list reply with the same "1" to length()-1 numeric-key scheme as getslider,
     * adding one icDatas per entry to FilesVariableData.models. Here a single try wraps the loop,
     * so the first bad entry stops the rest while the entries before it stay in the list.
     */
    private void getadapterresponse(String responset) {
        JSONObject respojason;
        try {
            respojason = new JSONObject(responset);

            // Logs the whole raw reply before any entry is read.
            Log.e("dcndc", responset);
            for (int i = 1; i < respojason.length(); i++) {
                JSONObject catArr = respojason.getJSONObject(String.valueOf(i));
                String tapp_name = catArr.getString("tapp_name");
                String tapp_icon = catArr.getString("tapp_icon");
                String tapp_package = catArr.getString("tapp_package");
                Log.e("Respo", tapp_name);
                icDatas icDatas = new icDatas();
                icDatas.setApp_icon(tapp_icon);
                icDatas.setApp_name(tapp_name);
                icDatas.setPackage_name(tapp_package);
                FilesVariableData.models.add(icDatas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the app list through getdata with this package name and the literal "trads"; only a
     * 2xx reply with a body is parsed. A network failure logs its message, which String.valueOf
     * turns into "null" when there is none.
     */
    private void getResponse() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CallUrls jsonPlaceHolderApi = retrofit.create(CallUrls.class);
        Call<String> call = jsonPlaceHolderApi.getdata(getPackageName(), "trads");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Responsestringddd", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                String responsestring = response.body();
                if (responsestring != null) {
                    Log.i("onSuccess", responsestring);
                    getadapterresponse(response.body());
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("WEEE", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Requests the ad config for this package. The ad SDKs are started only through this path, by
     * way of responsedata.
     */
    private void getResponsead() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CallUrls jsonPlaceHolderApi = retrofit.create(CallUrls.class);
        Call<String> call = jsonPlaceHolderApi.getad(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply returns here, so the ad SDKs are not started during this launch.
                if (!response.isSuccessful()) {
                    return;
                }
                String responsestring = response.body();
                if (responsestring != null) {
                    Log.i("onSuccess", responsestring);
                    responsedata(response.body());
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Registers the low-importance channel on API 26 and later only, because NotificationChannel
     * does not exist below that level. Creating a channel whose id already exists does not
     * duplicate it, so running this on every launch is harmless.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Example Channel",
                    NotificationManager.IMPORTANCE_LOW
            );

            // VISIBILITY_SECRET keeps this channel's notifications off the lock screen.
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }


    /**
     * Opens the file named by MY_APP_DEFAULT_PREF through smContext, so it throws
     * NullPointerException before onCreate has assigned that field.
     */
    public static SharedPreferences getDefaultPref() {
        return smContext.getSharedPreferences(MY_APP_DEFAULT_PREF, Context.MODE_PRIVATE);
    }


    /**
     * Resolves a string resource through the application context, with the same requirement that
     * onCreate has already run.
     */
    public static String getStringRes(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * Returns the same object as getContext, typed as AppClass, or null before onCreate.
     */
    public static AppClass getInstance() {
        return app;
    }


    /**
     * Android calls onTerminate only in emulated process environments, so on real devices this
     * ActiveAndroid disposal is not reached when the process ends.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        ActiveAndroid.dispose();
    }

    static {
        // The static block runs when the class loads, before any instance exists. It enables
        // vector drawables referenced from resources through the AppCompat compatibility path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Stores the flag under "check" and commits synchronously, so the next getcheck call sees the
     * new value.
     */
    public static void setcheck(boolean value) {
        editor.putBoolean("check", value).commit();
    }

    /**
     * Returns false until setcheck has stored a value.
     */
    public static boolean getcheck() {
        return sharedpreferences.getBoolean("check", false);

    }

    /**
     * Uses the separate key "checked", so this pair never reads or overwrites the value of the
     * first pair.
     */
    public static void setcheck2(boolean value) {
        editor.putBoolean("checked", value).commit();
    }

    /**
     * Returns false until setcheck2 has stored a value.
     */
    public static boolean getcheck2() {
        return sharedpreferences.getBoolean("checked", false);

    }

    /**
     * Instance field created when the application object is constructed, and reachable through
     * getInstance().site.
     */
    public DownloadSiteContent site = new DownloadSiteContent();
}
