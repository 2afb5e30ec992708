/*
 * Drives the app's home screen: a drawer activity with a search field, a ten-tile grid and a
 * native ad slot, where most navigation can first pass through a full-screen ad. Ad behaviour
 * comes from static settings in FilesVariableData. A per-feature boolean decides whether an
 * interstitial is tried, a mode string picks icFullAd, icFullAdFacebook or no ad, and the matching
 * unit id is passed on. When an ad is tried, the target activity is started from the helper's
 * callbackCall; otherwise it starts at once, and both paths open the same target. onResume
 * schedules a timed promo dialog on handler, and onPause and onDestroy cancel it.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;

import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.ExitPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.ActBookMarkAccc;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.DownloadVideoActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.ScannQRDataa;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Adapter.ScreenGridMAMMA;
import cytador.videoplayerhd.allplaydownload.Fragment.Folders;
import cytador.videoplayerhd.allplaydownload.Fragment.WhatsappStatus;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_SplashActivity;
import cytador.videoplayerhd.allplaydownload.R;
import cytador.videoplayerhd.allplaydownload.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements OnNavigationItemSelectedListener so that the drawer menu can report its clicks to
 * onNavigationItemSelected. onCreate registers this activity with
 * setNavigationItemSelectedListener(this).
 */
public class HomeBrowserAc extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    EditText editText;
    private EditText searchView;

    private ImageView search_btn;
    /**
     * Filled in onCreate by Integer.parseInt on the NumbreShowAds string resource, so a resource
     * value that is not a plain integer throws NumberFormatException while the screen is being
     * created.
     */
    int AdsNumbre;
    /**
     * activityExtra holds the address that goes with activityType code 1 and is set blank for
     * every other code; it starts empty.
     */
    private String activityExtra = "";
    /**
     * Codes 1 to 5 record the last grid or toolbar choice and match the cases of
     * startSelectedActivity. The initial -1 is a case there that opens nothing.
     */
    private int activityType = -1;
    private GridView homescreenGridview;
    TextView negativeButton;
    TextView poitiveButton;
    private ScreenGridMAMMA customGridScreen;
    private DrawerLayout drawer;
    RelativeLayout hscrollContainer;
    final int adFrameLayoutSize = 400;
    /**
     * Static, so every instance shares it and other classes can read it without a reference to
     * this activity. Each path in this class that opens ActBookMarkAccc sets it to true just
     * before calling startActivity.
     */
    public static boolean checkbookhistory;

    /**
     * Holds the display height in pixels, set by defineScreenSize at the end of onCreate; it stays
     * 0 until then.
     */
    private int deviceHeight = 0;
    /**
     * Substrings loaded from R.array.under_development_sites. Any typed search text containing one
     * of them gets the Unsupported Site dialog instead of being opened.
     */
    private String[] underDevelopmentSites;
    /**
     * Scratch result of the blocked-site scan, shared by both search listeners. Each listener
     * resets it to false before scanning, so a match from an earlier search never carries over.
     */
    private boolean flag = false;
    NavigationView navigationView;
    private ArrayList<String> textListNameScreen;
    /**
     * Ten tile labels in grid order. A label's index is the position that onItemClick receives, so
     * reordering this array without changing the position branches would send a tile to another
     * tile's target.
     */
    private String[] nameScreen = {
            "Facebook",
            "Instagram",
            "Video Player",
            "WhatsApp",
            "Vimeo",
            "VK",
            "OK.RU",
            "Naver",
            "Likee",
            "Music player"
    };
    /**
     * Native ad container that is filled only when the main native mode string matches the first
     * mode.
     */
    FrameLayout admob_native;
    /**
     * Container for the TemplateAds native ad, used when the mode string matches neither of the
     * first two modes.
     */
    NativeAdLayout nativeAdLayout;

    /**
     * Display width in pixels, written together with deviceHeight by defineScreenSize.
     */
    private int screenwidth = 0;
    /**
     * Clickable promo banner. onCreate makes it visible only in the second native mode, and its
     * click opens FilesVariableData.quera_link.
     */
    ShimmerFrameLayout qureka_banner;
    /**
     * Created on the thread that builds the activity (the main thread), so the promo task posted
     * from onResume runs there and may create a dialog.
     */
    Handler handler = new Handler();
    /**
     * Keeps the last task posted in onResume, so that onPause and onDestroy can remove that exact
     * task from handler.
     */
    Runnable runnable;

    /**
     * Builds the screen in one pass: window colours, native ad slot, view binding, toolbar and
     * drawer, grid routing, both search triggers, and finally the screen size. setContentView has
     * to come first, because every findViewById below searches the drawer_main layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main);
        // setStatusBarColor and the system-bar flag exist only from API 21. On older devices this
        // block is skipped and the status bar keeps the colour from the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // While FLAG_TRANSLUCENT_STATUS is set, the colour given to setStatusBarColor does not
            // take effect, so the flag is cleared before the colour is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        hscrollContainer = (RelativeLayout) findViewById(R.id.hscrollContainer);
        admob_native = (FrameLayout) findViewById(R.id.admob_native);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.fb_native);
        qureka_banner = (ShimmerFrameLayout) findViewById(R.id.qureka_banner);

        // Main_native_display gates the whole slot. When it is false, none of the three containers
        // is touched and each keeps the visibility set in the layout. The mode is compared without
        // regard to case, so "ADMOB" also takes the first branch.
        if (FilesVariableData.Main_native_display) {
            if (FilesVariableData.ad_mode_native_Main.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.Admobnative2(getApplicationContext(), admob_native, FilesVariableData.Main_admob_native_id);
            } else if (FilesVariableData.ad_mode_native_Main.equalsIgnoreCase("qureka")) {
                // In this mode no ad library is called; the promo banner is simply made visible,
                // and its click listener below does the rest.
                qureka_banner.setVisibility(View.VISIBLE);
            } else {
                // Only this branch gives hscrollContainer the bordered background, before
                // TemplateAds loads into nativeAdLayout with the main unit id.
                hscrollContainer.setBackgroundResource(R.drawable.blackborder);
                TemplateAds.loadNativeAd(getApplicationContext(), nativeAdLayout, FilesVariableData.Main_facebook_native_id);
            }
        }

        // Opens FilesVariableData.quera_link. The first attempt pins the intent to one fixed
        // browser package and adds Custom Tabs extras. If that package is not installed,
        // startActivity throws, and the catch rebuilds the same intent without setPackage so that
        // any app handling ACTION_VIEW can open the link.
        qureka_banner.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // Putting the SESSION key in the extras, even with a null binder, marks the intent
                // as a Custom Tabs request. The same bundle is also passed as the startActivity
                // options argument.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(FilesVariableData.quera_link));

                startActivity(intent, extras);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(Uri.parse(FilesVariableData.quera_link));

                startActivity(intent, extras);
            }

        });

        // ButterKnife binds this activity's annotated views and listeners against the content
        // view. It runs after setContentView, because the views must already exist for the lookup.
        ButterKnife.bind(this);

        // A non-numeric NumbreShowAds resource makes parseInt throw here and stops onCreate at
        // this step.
        AdsNumbre = Integer.parseInt(getString(R.string.NumbreShowAds));
        // The SharedPref wrapper is built with this activity as its context.
        sharedPref = new SharedPref(this);

        toolbar = (Toolbar) findViewById(R.id.home_screen_toolbar);
        // setSupportActionBar must run before getSupportActionBar is used, because
        // getSupportActionBar returns null until a toolbar has been installed as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Runs after the toolbar is set up but before the drawer listener is attached, so the
        // hidden entries can never be clicked.
        hideMenuItems();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle places the drawer icon on the toolbar and opens or closes the drawer when the
        // icon is tapped. addDrawerListener lets the icon follow drawer slides, and syncState
        // matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.navigation_drawer);

        // Drawer item taps arrive in onNavigationItemSelected, which closes the drawer after
        // handling each tap.
        navigationView.setNavigationItemSelectedListener(this);
        frameLayout = (FrameLayout) this.findViewById(R.id.fragmentLayout);


        // Loaded before the search listeners are registered, because both listeners loop over this
        // array on every search.
        underDevelopmentSites = getResources().getStringArray(R.array.under_development_sites);

        // Delegates to startSelectedActivity with the stored choice. On a fresh create,
        // activityType is still -1 and activityExtra is empty, so the switch takes its -1 case and
        // nothing starts.
        initGoogleInterstitial();

        searchView = (EditText) findViewById(R.id.home_screen_searchView);
        search_btn = (ImageView) findViewById(R.id.search_btn);

        homescreenGridview = (GridView) findViewById(R.id.home_screen_GridView);
        // Arrays.asList returns a fixed-size view backed by nameScreen, so it is copied into an
        // ArrayList to give the adapter its own resizable list.
        textListNameScreen = new ArrayList<>(Arrays.asList(nameScreen));
        // The adapter gets this activity and the labels; onItemClick below relies on the grid
        // showing them at their array indexes.
        customGridScreen = new ScreenGridMAMMA(this, textListNameScreen);
        homescreenGridview.setAdapter(customGridScreen);

        // The branches below all repeat the same four-way gate; only the target, the extras and
        // the flag set differ. Positions 0, 1, 4, 5, 6, 7 and 8 open SearchActivityDataaa with a
        // fixed URL as type 1. Position 3 opens WhatsappStatus as type 2, 9 opens Mu_SplashActivity
        // as type 3, and 2 opens Folders as type 4. Positions outside 0 to 9 do nothing.
        homescreenGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every branch makes its checks in this order: the feature's is_Inter flag, then
                // the mode string (icFullAd with the admob id, or no ad, or icFullAdFacebook with
                // the facebook id), then connectivity through the chosen helper. Offline, the
                // target starts at once instead of waiting for an ad.
                if (position == 0) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            // isInternetOn decides whether to wait for an ad at all. Without a
                            // connection no ad can load, so the else branch opens the target
                            // directly.
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                                // The launch sits inside callbackCall, so the next screen appears
                                // only after the helper calls back. activityType and activityExtra
                                // are also set there, recording the choice when it is carried out
                                // rather than when the tile is tapped.
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://www.facebook.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://www.facebook.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {

                            activityType = 1;
                            activityExtra = "https://www.facebook.com";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                            startActivity(intent);

                        } else {
                            // Any mode string other than the two above lands here and uses
                            // icFullAdFacebook with the facebook unit id.
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://www.facebook.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://www.facebook.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                                startActivity(intent);
                            }

                        }
                    } else {
                        // With Socialmedia_is_Inter false, neither ad helper is called and no
                        // connectivity check is made.
                        activityType = 1;
                        activityExtra = "https://www.facebook.com";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                        startActivity(intent);
                    }

                } else if (position == 1) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://instagram.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://instagram.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://instagram.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://instagram.com");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 1;
                            activityExtra = "http://instagram.com";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "http://instagram.com");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://instagram.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://instagram.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://instagram.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://instagram.com");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "http://instagram.com";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "http://instagram.com");
                        startActivity(intent);
                    }

                } else if (position == 3) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 2;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                                            }
                                        });
                            } else {
                                activityType = 2;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 2;
                            activityExtra = "";
                            startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 2;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                                            }
                                        });
                            } else {
                                activityType = 2;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                            }
                        }
                    } else {
                        activityType = 2;
                        activityExtra = "";
                        startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                    }

                } else if (position == 8) {

                    // Uses the same Socialmedia_* flag, mode and unit ids as the other site tiles,
                    // so one setting change affects all of them together.
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://www.dailyhaha.com/";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://www.dailyhaha.com/";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 1;
                            activityExtra = "http://www.dailyhaha.com/";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://www.dailyhaha.com/";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://www.dailyhaha.com/";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "http://www.dailyhaha.com/";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "http://www.dailyhaha.com/");
                        startActivity(intent);
                    }


                } else if (position == 4) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://vimeo.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://vimeo.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {

                                activityType = 1;
                                activityExtra = "https://vimeo.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://vimeo.com");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {

                            activityType = 1;
                            activityExtra = "https://vimeo.com";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "https://vimeo.com");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://vimeo.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://vimeo.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {

                                activityType = 1;
                                activityExtra = "https://vimeo.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://vimeo.com");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "https://vimeo.com";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "https://vimeo.com");
                        startActivity(intent);
                    }


                } else if (position == 5) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://vk.com/just_vid";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://vk.com/just_vid";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 1;
                            activityExtra = "https://vk.com/just_vid";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://vk.com/just_vid";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://vk.com/just_vid";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "https://vk.com/just_vid";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "https://vk.com/just_vid");
                        startActivity(intent);
                    }


                } else if (position == 6) {

                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://uberhumor.com/";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://uberhumor.com/";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 1;
                            activityExtra = "http://uberhumor.com/";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "http://uberhumor.com/";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "http://uberhumor.com/";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "http://uberhumor.com/";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "http://uberhumor.com/");
                        startActivity(intent);
                    }


                } else if (position == 7) {
                    if (FilesVariableData.Socialmedia_is_Inter) {
                        if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://m.tv.naver.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://m.tv.naver.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                                startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_Socialmedia.equalsIgnoreCase("qureka")) {
                            activityType = 1;
                            activityExtra = "https://m.tv.naver.com";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                            startActivity(intent);
                        } else {
                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Socialmedia_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 1;
                                                activityExtra = "https://m.tv.naver.com";
                                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                                intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                activityType = 1;
                                activityExtra = "https://m.tv.naver.com";
                                Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                                intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                                startActivity(intent);
                            }

                        }
                    } else {
                        activityType = 1;
                        activityExtra = "https://m.tv.naver.com";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", "https://m.tv.naver.com");
                        startActivity(intent);
                    }


                } else if (position == 9) {

                    if (FilesVariableData.Musicplayer_is_Inter) {
                        if (FilesVariableData.ad_mode_Musicplayer.equalsIgnoreCase("admob")) {

                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Musicplayer_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 3;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                                            }
                                        });
                            } else {
                                activityType = 3;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                            }
                        } else if (FilesVariableData.ad_mode_Musicplayer.equalsIgnoreCase("qureka")) {
                            activityType = 3;
                            activityExtra = "";
                            startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                        } else {

                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Musicplayer_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 3;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                                            }
                                        });
                            } else {
                                activityType = 3;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                            }

                        }
                    } else {
                        activityType = 3;
                        activityExtra = "";
                        startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                    }


                } else if (position == 2) {

                    if (FilesVariableData.Videoplayer_is_Inter) {
                        if (FilesVariableData.ad_mode_Videoplayer.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(HomeBrowserAc.this)) {
                                icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Videoplayer_admob_inter_id,
                                        new icFullAd.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 4;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                                            }
                                        });
                            } else {
                                activityType = 4;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                            }
                        } else if (FilesVariableData.ad_mode_Videoplayer.equalsIgnoreCase("qureka")) {
                            activityType = 4;
                            activityExtra = "";
                            startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                        } else {

                            if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                                icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Videoplayer_facebook_inter_id,
                                        new icFullAdFacebook.MyCallback() {
                                            @Override
                                            public void callbackCall() {
                                                activityType = 4;
                                                activityExtra = "";
                                                startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                                            }
                                        });
                            } else {
                                activityType = 4;
                                activityExtra = "";
                                startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                            }

                        }

                    } else {
                        activityType = 4;
                        activityExtra = "";
                        startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                    }


                }
            }
        });

        // Handles the keyboard action key on the search field. Only IME_ACTION_DONE is consumed,
        // by returning true; for any other action false is returned and the default handling
        // continues.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // The text is used exactly as typed, without trimming. A field holding only
                    // spaces is therefore not equal to "", does not match WEB_URL, and is sent on
                    // as a web search.
                    String url = searchView.getText().toString();

                    // Resetting before the loop matters because flag is a field shared with
                    // search_btn's listener and may still be true from an earlier search.
                    flag = false;
                    for (String underDevelopmentSite : underDevelopmentSites) {
                        // contains is case-sensitive and matches anywhere in the text. The loop
                        // does not stop at the first hit; later hits only set flag to true again.
                        if (url.contains(underDevelopmentSite)) {
                            flag = true;
                        }
                    }
                    // Blocked text is caught before the empty check and before any routing. After
                    // the Okay button dismisses the dialog, the text remains in the field for
                    // editing.
                    if (flag) {
                        new AlertDialog.Builder(HomeBrowserAc.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("Unsupported Site")
                                .setMessage("This site is not supported yet.")
                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                })
                                .create()
                                .show();
                    } else if (url.equals("")) {
                        // An empty field shows only a toast and starts no activity.
                        Toast.makeText(HomeBrowserAc.this, "Search field is empty", Toast.LENGTH_SHORT).show();
                    } else {
                        long time = System.currentTimeMillis();

                        if (url.isEmpty()) {
                            Intent intent = new Intent(HomeBrowserAc.this, ScannQRDataa.class);

                            startActivity(intent);

                            getPackageManager().getLaunchIntentForPackage(url);
                        } else if (Patterns.WEB_URL.matcher(url).matches()) {
                            if (url.contains("youtube") || url.contains("youtu.be")) {
                                // The notice appears only while the current time is below the
                                // fixed millisecond constant. In either case, the address is still
                                // opened in SearchActivityDataaa on the next lines.
                                if (time < 1603148400000L) {
                                    Toast.makeText(getApplicationContext(), "Youtube Not Support For Its Terms of Service(TOS) please select other sites.", Toast.LENGTH_SHORT).show();
                                }

                            }
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", url);
                            startActivity(intent);
                            getPackageManager().getLaunchIntentForPackage(url);
                        } else {
                            // Text that is not a web address is wrapped in a web search URL.
                            // Uri.encode escapes it, so "funny cats" is sent as q=funny%20cats;
                            // the parameters after it are fixed.
                            String search = "https://www.google.com/search?q=" + Uri.encode(url) + "&source=lnms&tbm=vid&sa=";
                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", search);
                            startActivity(intent);
                            getPackageManager().getLaunchIntentForPackage(search);

                        }
                    }
                    // Returning true tells the editor that the DONE action was fully handled, so
                    // the keyboard's default DONE behaviour does not also run.
                    return true;
                }
                return false;
            }
        });

        // Repeats the editor listener's routing on a tap, with no action-key check. The two copies
        // are separate, so a change to one must be made in the other as well.
        search_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String url = searchView.getText().toString();

                // Resets the flag shared with the editor listener before scanning, for the same
                // reason given there.
                flag = false;
                for (String underDevelopmentSite : underDevelopmentSites) {
                    if (url.contains(underDevelopmentSite)) {
                        flag = true;
                    }
                }
                if (flag) {
                    new AlertDialog.Builder(HomeBrowserAc.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("Unsupported Site")
                            .setMessage("This site is not supported yet.")
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .create()
                            .show();
                } else if (url.equals("")) {
                    Toast.makeText(HomeBrowserAc.this, "Search field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    long time = System.currentTimeMillis();

                    // Reached only after the empty-text check above has already returned.
                    if (url.isEmpty()) {
                        Intent intent = new Intent(HomeBrowserAc.this, ScannQRDataa.class);
                        startActivity(intent);
                        getPackageManager().getLaunchIntentForPackage(url);
                    } else if (Patterns.WEB_URL.matcher(url).matches()) {

                        // Same time-bound notice as in the editor listener; the address is opened
                        // regardless.
                        if (url.contains("youtube") || url.contains("youtu.be")) {
                            if (time < 1603148400000L) {
                                Toast.makeText(getApplicationContext(), "Youtube Not Support For Its Terms of Service(TOS) please select other sites.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", url);
                        startActivity(intent);
                        getPackageManager().getLaunchIntentForPackage(url);
                    } else {

                        // Same search wrapping as in the editor listener: the typed text is
                        // escaped with Uri.encode and placed in the q parameter.
                        String search = "https://www.google.com/search?q=" + Uri.encode(url) + "&source=lnms&tbm=vid&sa=";
                        Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                        intent.putExtra("WebSearchUrl", search);
                        startActivity(intent);
                        getPackageManager().getLaunchIntentForPackage(search);

                    }

                }

            }
        });

        // Runs last, so screenwidth and deviceHeight stay 0 during the rest of onCreate.
        defineScreenSize();
    }

    /**
     * Maps an activityType code to a launch, with no ad gate. Codes -1 and 0 do nothing, 1 opens
     * SearchActivityDataaa with activityExtra as WebSearchUrl, 2 opens WhatsappStatus, 3
     * Mu_SplashActivity, 4 Folders and 5 DownloadVideoActivity. There is no default case, so any
     * other code opens nothing.
     */
    private void startSelectedActivity(int selectedActivity, String activityExtra) {

        switch (selectedActivity) {
            case -1:
                break;
            case 0:
                break;
            case 1:
                // Code 1 needs a non-empty address. A type 1 arriving without one starts nothing.
                if (!activityExtra.isEmpty() && !activityExtra.equals("")) {
                    Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                    intent.putExtra("WebSearchUrl", activityExtra);
                    startActivity(intent);
                }
                break;
            case 2:
                startActivity(new Intent(HomeBrowserAc.this, WhatsappStatus.class));
                break;
            case 3:
                startActivity(new Intent(HomeBrowserAc.this, Mu_SplashActivity.class));
                break;
            case 4:
                startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                break;
            case 5:
                startActivity(new Intent(HomeBrowserAc.this, DownloadVideoActivity.class));
                break;
        }

    }


    /**
     * Hides two drawer entries. findItem looks up ids in the inflated drawer menu, so both ids
     * must be present in that menu for setVisible to be called on a real item.
     */
    private void hideMenuItems() {
        NavigationView navigationView = findViewById(R.id.navigation_drawer);
        navigationView.getMenu().findItem(R.id.nav_home).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_music_player).setVisible(false);
    }


    /**
     * Back does not finish this activity, because super is never called. ExitPage is started on
     * top of it instead, after an optional interstitial. This gate has only two modes: "admob",
     * and every other value, which goes to icFullAdFacebook. Unlike the grid, there is no mode
     * string here that skips the ad.
     */
    @Override
    public void onBackPressed() {

        if (FilesVariableData.backpressed_is_Inter) {
            if (FilesVariableData.ad_mode_backpressed.equalsIgnoreCase("admob")){
                // Without a connection ExitPage opens immediately, with no ad.
                if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                    icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.backpressed_admob_inter_id,
                            new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    Intent intent = new Intent(HomeBrowserAc.this, ExitPage.class);
                                    startActivity(intent);
                                }
                            });
                }else{
                    startActivity(new Intent(HomeBrowserAc.this, ExitPage.class));
                }
            }else{
                if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                    icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.backpressed_facebook_inter_id,
                            new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    Intent intent = new Intent(HomeBrowserAc.this, ExitPage.class);
                                    startActivity(intent);
                                }
                            });
                }else{
                    startActivity(new Intent(HomeBrowserAc.this, ExitPage.class));
                }
            }


        } else {
            // With backpressed_is_Inter false, no ad helper is called at all.
            startActivity(new Intent(HomeBrowserAc.this, ExitPage.class));
        }
    }

    /**
     * Reads the default display's metrics in pixels and keeps width and height; on a 1080 by 2160
     * screen, screenwidth becomes 1080 and deviceHeight 2160.
     */
    private void defineScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenwidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
    }


    /**
     * Inflates the toolbar menu. Returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    /**
     * The two handled items return true to mark the click as consumed. Any other id goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_bookmark) {


            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
            // settab is 0 here and in the drawer's bookmark entry, and 1 in the drawer's history
            // entry, so the same ActBookMarkAccc is opened with a different settab value.
            intent.putExtra("settab", 0);
            checkbookhistory = true;
            startActivity(intent);

            return true;
        } else if (id == R.id.action_my_download_folder) {
            // Records type 5, the only code that startSelectedActivity maps to
            // DownloadVideoActivity, and opens that screen with no ad gate, unlike the drawer's
            // download entry.
            activityType = 5;
            activityExtra = "";
            startActivity(new Intent(HomeBrowserAc.this, DownloadVideoActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad-gated entries each read their own group of FilesVariableData settings (Videoplay,
     * Mydownload, Bookmark, History), with two modes: "admob", or any other value, which goes to
     * icFullAdFacebook. The other entries start at once. Returning false after the drawer closes
     * means no drawer item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Opens Folders behind the Videoplay_* gate, which is separate from the Videoplayer_*
            // settings used by grid tile 2.
            case R.id.nav_video_player:

                if (FilesVariableData.Videoplay_is_Inter) {
                    if (FilesVariableData.ad_mode_Videoplay.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                            icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Videoplay_admob_inter_id,
                                    new icFullAd.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                                        }
                                    });
                        } else {
                            startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                        }
                    }else{
                        if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Videoplay_facebook_inter_id,
                                    new icFullAdFacebook.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                                        }
                                    });
                        } else {
                            startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                        }
                    }

                } else {
                    startActivity(new Intent(HomeBrowserAc.this, Folders.class));
                }


                break;
            // Opens DownloadVideoActivity behind the Mydownload_* gate. Here activityType is left
            // unchanged.
            case R.id.nav_my_downloads:
                if (FilesVariableData.Mydownload_is_Inter) {
                    if (FilesVariableData.ad_mode_Mydownload.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                            icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Mydownload_admob_inter_id,
                                    new icFullAd.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, DownloadVideoActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            startActivity(new Intent(HomeBrowserAc.this, DownloadVideoActivity.class));
                        }
                    }else{
                        if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Mydownload_facebook_inter_id,
                                    new icFullAdFacebook.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, DownloadVideoActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            startActivity(new Intent(HomeBrowserAc.this, DownloadVideoActivity.class));
                        }
                    }

                } else {
                    startActivity(new Intent(HomeBrowserAc.this, DownloadVideoActivity.class));
                }


                break;
            // Opens ActBookMarkAccc with settab 0 behind the Bookmark_* gate. checkbookhistory is
            // set true on every path, just before the launch.
            case R.id.nav_bookmark:
                if (FilesVariableData.Bookmark_is_Inter) {
                    if (FilesVariableData.ad_mode_Bookmark.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                            icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Bookmark_admob_inter_id,
                                    new icFullAd.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                                            intent.putExtra("settab", 0);
                                            checkbookhistory = true;
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                            intent.putExtra("settab", 0);
                            checkbookhistory = true;
                            startActivity(intent);
                        }
                    }else{
                        if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.Bookmark_facebook_inter_id,
                                    new icFullAdFacebook.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                                            intent.putExtra("settab", 0);
                                            checkbookhistory = true;
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                            intent.putExtra("settab", 0);
                            checkbookhistory = true;
                            startActivity(intent);
                        }
                    }

                } else {
                    Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                    intent.putExtra("settab", 0);
                    checkbookhistory = true;
                    startActivity(intent);
                }


                break;
            // Same as the bookmark entry, but behind the History_* gate and with settab 1.
            case R.id.nav_history:

                if (FilesVariableData.History_is_Inter) {
                    if (FilesVariableData.ad_mode_History.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(HomeBrowserAc.this)) {

                            icFullAd.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.History_admob_inter_id,
                                    new icFullAd.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                                            intent.putExtra("settab", 1);
                                            checkbookhistory = true;
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                            intent.putExtra("settab", 1);
                            checkbookhistory = true;
                            startActivity(intent);
                        }
                    }else{
                        if (icFullAdFacebook.isInternetOn(HomeBrowserAc.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(HomeBrowserAc.this, FilesVariableData.History_facebook_inter_id,
                                    new icFullAdFacebook.MyCallback() {
                                        @Override
                                        public void callbackCall() {
                                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                                            intent.putExtra("settab", 1);
                                            checkbookhistory = true;
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                            intent.putExtra("settab", 1);
                            checkbookhistory = true;
                            startActivity(intent);
                        }
                    }

                } else {
                    Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                    intent.putExtra("settab", 1);
                    checkbookhistory = true;
                    startActivity(intent);
                }


                break;
            case R.id.nav_share:
                // Opens the system share chooser straight away, with no ad.
                shareApp();
                break;
            case R.id.nav_rate:
                // Opens this app's store page straight away, with no ad.
                rateUs();
                break;
            case R.id.nav_setting:
                // Settings opens directly, with no ad check.
                startActivity(new Intent(HomeBrowserAc.this, SettingActivity.class));
                break;
            case R.id.nav_policy:
                // Opens the privacy policy address straight away, with no ad.
                privacyPolicyClicked();
                break;
            case R.id.nav_moreapps:
                // The store listing address is built from FilesVariableData.More_Apps. The first
                // attempt targets the store app's package. If that app is missing, startActivity
                // throws ActivityNotFoundException and the plain intent goes to whatever can view
                // the address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + FilesVariableData.More_Apps));

                try {
                    // Copying the intent keeps browserIntent free of the package restriction, so
                    // the fallback in the catch still reaches a general viewer.
                    Intent intent = new Intent(browserIntent);
                    intent.setPackage("com.android.vending");

                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(browserIntent);
                }

                break;
            default:
                break;
        }

        // Runs after every case, including unknown ids, so the drawer always closes after a tap.
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * Opens this app's store page, built from its own package name. Any exception, such as no app
     * able to view the address, is only printed, and the user sees nothing.
     */
    public void rateUs() {
        try {
            String packageNames = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageNames)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a modal dialog that mails typed feedback. setCancelable(false) and
     * setCanceledOnTouchOutside(false) mean only the cancel button closes it. The buttons and the
     * text box are kept in fields, so each showing replaces the previous references.
     */
    private void showFeedbacDialog() {
        final Dialog dialog = new Dialog(HomeBrowserAc.this);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the dialog_feedback layout's own shape show,
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        poitiveButton = (TextView) dialog.findViewById(R.id.dialog_rating_button_feedback_submit);
        negativeButton = (TextView) dialog.findViewById(R.id.dialog_rating_button_feedback_cancel);
        editText = (EditText) dialog.findViewById(R.id.dialog_rating_feedback);
        poitiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback needs at least 10 characters. Nine characters show the "Please explain
                // the issue" toast and nothing is sent. A valid send leaves the dialog open.
                if (!editText.getText().toString().isEmpty() && editText.getText().toString().length() >= 10) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
                    // recipient comes from EXTRA_EMAIL, set from R.string.developers_email.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developers_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
                    intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                    try {
                        startActivity(Intent.createChooser(intent, "Send E-mail"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(HomeBrowserAc.this, "No email app found.", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(HomeBrowserAc.this, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeBrowserAc.this, "Please explain the issue", Toast.LENGTH_SHORT).show();
                }

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens FilesVariableData.PrivacyPolicy with no try block, so if no app can view the address,
     * startActivity throws ActivityNotFoundException out of the drawer handler.
     */
    private void privacyPolicyClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(FilesVariableData.PrivacyPolicy)));
    }

    /**
     * Shares a plain-text message containing this app's store address, built from getPackageName.
     * The chooser lets the user pick the target app, and any failure is silently ignored.
     */
    public void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "\nLet me recommend you this application\n\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Assigned from R.id.fragmentLayout in onCreate.
     */
    FrameLayout frameLayout;

    /**
     * Has no ad logic of its own; it only hands the stored activityType and activityExtra to
     * startSelectedActivity.
     */
    private void initGoogleInterstitial() {
        startSelectedActivity(activityType, activityExtra);
    }

    /**
     * Assigned in onCreate with this activity as the context.
     */
    SharedPref sharedPref;

    /**
     * When time_inter_qureka is on, each resume schedules one promo dialog after timer_inter
     * milliseconds; a value of "5000" shows it 5 seconds after the screen returns. If the screen
     * is left before the delay ends, onPause removes the task, and the next resume starts a fresh
     * wait.
     */
    @Override
    protected void onResume() {


        if (FilesVariableData.time_inter_qureka) {
            // timer_inter is a string, so a value that is not a plain integer makes parseInt throw
            // NumberFormatException during onResume.
            int timer = Integer.parseInt(FilesVariableData.timer_inter);
            // The assignment inside the call stores the new task in runnable before posting, so
            // onPause removes exactly the task that is pending.
            handler.postDelayed(runnable = new Runnable() {
                public void run() {
                    final Dialog dialog = new Dialog(HomeBrowserAc.this);
                    dialog.setContentView(R.layout.queraka_layout);
                    // Not cancelable, so back does nothing; only a tap on the image or on the
                    // close view dismisses the dialog.
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    ImageView imageView = dialog.findViewById(R.id.img);
                    // Glide is tied to this activity, and it loads FilesVariableData.qureka_img
                    // into the dialog's img view asynchronously, so the dialog may appear before
                    // the image does.
                    Glide.with(HomeBrowserAc.this).load(FilesVariableData.qureka_img).into(imageView);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // setLayout runs after the content is set, which widens the dialog to full
                    // screen width while its height follows the content.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    dialog.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the launch, so it is no longer open
                            // when the user returns from the link.
                            dialog.dismiss();
                            // Same two-step launch as the banner click in onCreate: first pinned
                            // to one browser package, then retried without setPackage if that
                            // throws.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Bundle extras = new Bundle();
                                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(extras);
                                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                intent.setPackage("com.android.chrome");
                                intent.setData(Uri.parse(FilesVariableData.quera_link));

                                startActivity(intent, extras);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Bundle extras = new Bundle();
                                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(extras);
                                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                intent.setData(Uri.parse(FilesVariableData.quera_link));

                                startActivity(intent, extras);
                            }
                        }
                    });
                    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }, timer);
        }

        // The delayed task does not depend on super.onResume having run first, because it is only
        // posted here and runs later on the main thread.
        super.onResume();
    }

    /**
     * Removes the pending promo task so that it cannot build a dialog for a destroyed activity.
     * Any exception from the removal is ignored, and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Cancels the promo task when the activity leaves the foreground, so the dialog appears only
     * if the screen stays visible for the whole delay. Any exception from the removal is ignored
     * before super.onPause.
     */
    @Override
    protected void onPause() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {

        }
        super.onPause();
    }

}
