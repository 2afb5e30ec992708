/*
 * Lists the video status files found in a hidden statuses folder on external storage, newest
 * first, and lets the user copy or share a multi-item selection. onCreate wires the toolbar, the
 * back and promo buttons, and creates the download folder through stash(); init() then binds the
 * views, and fn_checkpermission() either starts loading or asks for storage access, with
 * onRequestPermissionsResult resuming the load. fn_video() builds a fresh adapter over the shared
 * arrayList and runs WpStausLoad, which clears and refills that list off the main thread, then
 * chooses which of three panels to show. BottomMenuHandlar keeps the bottom action bar in step
 * with the adapter's selection count.
 */
package cytador.videoplayerhd.allplaydownload.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.MoveStatusVideo;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoSearchActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.MainAdapterData.WpStatusAdapter;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the pull-to-refresh listener and as the click listener for the two links in the
 * empty-state panels; both are registered in init().
 */
public class WhatsappStatus extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    RecyclerView rView_wp_status;
    public SwipeRefreshLayout sRefresh_wp_staus;
    LinearLayout layout_wp_not_install, layout_wp_status_not_found;
    TextView button_wp_install, txt_click_open_wp;

    LinearLayout bottom_main_layout, all_select_layout, download_layout, share_layout;
    /**
     * check_button4 mirrors whether the bottom action bar is showing. Being static, it outlives
     * this instance.
     */
    public static boolean check_whtsapp_video, check_button4;

    /**
     * Request code matched in onRequestPermissionsResult, so results of other requests are
     * ignored.
     */
    static final int REQUEST_PERMISSIONS = 100;


    @Override
    public void onRefresh() {
        // The spinner is stopped first because init() may not reach fn_video() when permission is
        // missing. When permission is granted, fn_video() builds a new adapter, so the old
        // selection goes with it; the bar and flag are reset to match.
        sRefresh_wp_staus.setRefreshing(false);
        init();
        check_button4 = false;
        bottom_main_layout.setVisibility(View.GONE);
    }



    /**
     * Replaced on every fn_video() call. The bottom-menu listeners read this field at click time,
     * so they act on whichever adapter is current.
     */
    public static WpStatusAdapter statusVideoAdapter;
    /**
     * Absolute paths of the .mp4 files found. The same list object is handed to each adapter and
     * is cleared and refilled in place by WpStausLoad, so adapter positions index into it.
     */
    ArrayList<String> arrayList;
    ImageView back;
    GifImageView qureka;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Both are set to the bound root view in onCreate.
     */
    View nView, vvvClick;
    WpStausLoad wpStausLoad;

    /**
     * Holds the network-stream dialog so its buttons can dismiss it; reassigned on each
     * networkStreamVideo() call.
     */
    AlertDialog aDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_whatsapp_status);
        // Must run before getSupportActionBar() on the next line, which otherwise has no action
        // bar to return.
        setSupportActionBar((Toolbar) findViewById(R.id.wp_header));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the back_is_Inter flag is set and the device is online, an interstitial is
                // requested from the helper chosen by ad_mode_back ("admob", any case, picks
                // icFullAd; any other value picks icFullAdFacebook). Offline, or with the flag
                // off, HomeBrowserAc opens directly.
                if (FilesVariableData.back_is_Inter){

                    if(FilesVariableData.ad_mode_back.equalsIgnoreCase("admob")){

                        if (icFullAd.isInternetOn(WhatsappStatus.this)) {
                            // Opening HomeBrowserAc is left to callbackCall, so it happens only if
                            // the helper invokes that callback.
                            icFullAd.getInstance().loadintertialads(WhatsappStatus.this, FilesVariableData.back_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    Intent intent = new Intent(WhatsappStatus.this, HomeBrowserAc.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Intent intent = new Intent(WhatsappStatus.this, HomeBrowserAc.class);
                            startActivity(intent);
                        }


                    } else {


                        if (icFullAdFacebook.isInternetOn(WhatsappStatus.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(WhatsappStatus.this, FilesVariableData.back_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    Intent intent = new Intent(WhatsappStatus.this, HomeBrowserAc.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Intent intent = new Intent(WhatsappStatus.this, HomeBrowserAc.class);
                            startActivity(intent);
                        }

                    }



                }else {
                    Intent intent = new Intent(WhatsappStatus.this,HomeBrowserAc.class);
                    startActivity(intent);
                }

            }
        });

        qureka = (GifImageView) findViewById(R.id.qureka);
        // The shake animation is attached regardless of whether the view ends up visible.
        final Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
        qureka.setAnimation(animShake);

        // Visibility follows the qureka_visible flag read at creation; it is not re-read later.
        if (FilesVariableData.qureka_visible){
            qureka.setVisibility(View.VISIBLE);
        }else {
            qureka.setVisibility(View.GONE);
        }


        qureka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a view intent carrying Custom Tabs extras (a session key, toolbar color,
                // instant-apps flag) pinned to one browser package. If starting it throws, for
                // example because that package is absent, the catch block repeats the same intent
                // without setPackage so any handler can open the link.
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Bundle extras = new Bundle();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // A session extra that is present, even with a null binder, is what marks
                        // the intent as a Custom Tabs request.
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    }
                    intent.putExtras(extras);

                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    intent.setPackage("com.android.chrome");

                    intent.setData(Uri.parse(FilesVariableData.quera_link));

                    startActivity(intent, extras);


                }catch (Exception e){
                    e.printStackTrace();

                    // Same extras as above, but no package is set, so the system picks any
                    // activity that can view the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Bundle extras = new Bundle();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    }
                    intent.putExtras(extras);

                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    intent.setData(Uri.parse(FilesVariableData.quera_link));

                    startActivity(intent, extras);
                }

            }
        });





        // Fills rootView through @BindView; it must follow setContentView and precede the uses of
        // rootView below.
        ButterKnife.bind(this);
        vvvClick = rootView;
        // Creates the download folder up front so later copies have a destination.
        stash();

        nView = rootView;
        // Created before init(), because init() can reach fn_video(), which hands this list to the
        // adapter and the loader.
        arrayList = new ArrayList<>();
        init();

    }


    /**
     * Inflates the same layout with attachToRoot false, leaving the returned view to the caller.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whatsapp_status, container, false);
    }


    /**
     * Each call repeats every lookup and listener registration, then ends in fn_checkpermission(),
     * which may start a load. It is reached from onCreate, onRefresh and the refresh menu item.
     */
    private void init() {
        rView_wp_status = findViewById(R.id.rView_wp_status);
        rView_wp_status.setLayoutManager(new LinearLayoutManager(this));

        sRefresh_wp_staus = findViewById(R.id.refresh_wp_status);
        sRefresh_wp_staus.setOnRefreshListener(this);


        layout_wp_not_install = findViewById(R.id.lll_wp_not_install);
        button_wp_install = findViewById(R.id.txt_wp_install);
        // Sets the underline paint flag so the text reads as a link.
        button_wp_install.getPaint().setUnderlineText(true);
        button_wp_install.setOnClickListener(this);

        layout_wp_status_not_found = findViewById(R.id.lll_wp_status_not_found);
        txt_click_open_wp = findViewById(R.id.txt_click_open_wp);
        txt_click_open_wp.getPaint().setUnderlineText(true);
        txt_click_open_wp.setOnClickListener(this);

        bottom_main_layout = findViewById(R.id.bMain_wp_status);

        all_select_layout = findViewById(R.id.all_select_layout_wp_status);
        download_layout = findViewById(R.id.hide_layout_wp_status);
        share_layout = findViewById(R.id.share_layout_wp_status);


        fn_checkpermission();
    }

    private void fn_checkpermission() {
        // Loads the statuses when at least one of the storage permissions is granted
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

            Log.e("Else", "Else");
            fn_video();
            // Stops any refresh spinner left running after the load has been started.
            sRefresh_wp_staus.setRefreshing(false);
        } else {
            // When the system reports that a rationale should be shown for both permissions,
            // nothing is requested and nothing loads until init() runs again.
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, skips the loop, so neither a
        // toast nor a load follows.
        if (requestCode == REQUEST_PERMISSIONS) {
            // fn_video() runs once, for the first granted entry. Each denied entry before it shows
            // its own toast.
            for (int i = 0; i < grantResults.length; i++)
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {


                    fn_video();
                    break;
                } else {

                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * execute() runs onPreExecute on this thread before returning, so arrayList has already been
     * cleared when setAdapter and the size check below run. onPostExecute repeats the same panel
     * choice once the scan has filled the list.
     */
    public void fn_video() {
        statusVideoAdapter = new WpStatusAdapter(this, this, arrayList);
        wpStausLoad = new WpStausLoad(this, statusVideoAdapter);
        wpStausLoad.execute();
        Log.d("fffff--->", "----000----" + arrayList.size());
        rView_wp_status.setAdapter(statusVideoAdapter);

        // Three outcomes: package not installed shows the install panel; installed with an empty
        // list shows the not-found panel; otherwise the refresh layout is shown.
        if (!appInstalledOrNot("com.whatsapp")) {
            Log.d("lllkkklll:::--->", "---000---");
            layout_wp_not_install.setVisibility(View.VISIBLE);
            layout_wp_status_not_found.setVisibility(View.GONE);
            sRefresh_wp_staus.setVisibility(View.GONE);
        } else {
            if (arrayList.size() == 0) {
                Log.d("lllkkklll:::--->", "---222---");
                layout_wp_not_install.setVisibility(View.GONE);
                layout_wp_status_not_found.setVisibility(View.VISIBLE);
                sRefresh_wp_staus.setVisibility(View.GONE);
            } else {
                Log.d("lllkkklll:::--->", "---111---");
                layout_wp_not_install.setVisibility(View.GONE);
                layout_wp_status_not_found.setVisibility(View.GONE);
                sRefresh_wp_staus.setVisibility(View.VISIBLE);
            }

        }
        // Re-registers the bottom-menu listeners and syncs the bar with the new adapter's
        // selection count.
        onBottomMenuClickEvent();
        BottomMenuHandlar();
    }

    /**
     * Returns true when the package manager has info for the package and false when it throws
     * NameNotFoundException. The GET_ACTIVITIES flag only shapes the returned info, which is
     * discarded.
     */
    public boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called after fn_video(), download and share, so the bar and check_button4 follow the current
     * selection count.
     */
    public void BottomMenuHandlar() {

        if (statusVideoAdapter.getSelectedCount() > 0) {
            bottom_main_layout.setVisibility(View.VISIBLE);
            check_button4 = true;
        } else {
            check_button4 = false;
            bottom_main_layout.setVisibility(View.GONE);
        }
    }

    public void onBottomMenuClickEvent() {
        // Acts as a toggle: when the selected count equals the list size, everything is cleared;
        // otherwise each index is selected. With 5 items and 2 selected, a click selects indexes 0
        // to 4, giving 5; the next click sees 5 == 5 and clears. An empty list gives 0 == 0, so it
        // clears.
        all_select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusVideoAdapter.getSelectedCount() == arrayList.size()) {
                    statusVideoAdapter.removeSelection();
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        statusVideoAdapter.selectView(i, true);
                        // Checked after each selectView, so the bar appears as soon as the first
                        // item is selected.
                        boolean isEnable_or_not = statusVideoAdapter.getSelectedCount() > 0;
                        if (isEnable_or_not && bottom_main_layout.getVisibility() == View.GONE) {
                            bottom_main_layout.setVisibility(View.VISIBLE);
                        } else if (!isEnable_or_not && bottom_main_layout.getVisibility() == View.VISIBLE) {
                            bottom_main_layout.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });


        download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's sparse selection map; each key is a position into arrayList.
                SparseBooleanArray selected = statusVideoAdapter.getSelectedIds();
                int selectedSize = selected.size();
                int selectedItemId[] = new int[selectedSize];
                ArrayList<String> items = new ArrayList<String>();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        selectedItemId[i] = selected.keyAt(i);
                        selected.keyAt(i);
                        items.add(arrayList.get(selectedItemId[i]));
                    }
                }
                // Each selected file is copied to the download folder under its own name; for
                // example ".../.Statuses/abc.mp4" becomes "<external root>/Whatsapp Status
                // Download/abc.mp4". An IOException is printed and the loop goes on to the next
                // file.
                for (int k = 0; k < selectedSize; k++) {
                    Log.d("kkklll--->>>", "--Old Path-000-" + arrayList.get(selectedItemId[k]));
                    StringBuffer stringBuffer = new StringBuffer();
                    // Same folder that stash() creates, built here with "/" rather than
                    // File.separator; both give one path on Android.
                    stringBuffer.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp Status Download/");
                    stringBuffer.append(new File(arrayList.get(selectedItemId[k])).getName());
                    try {
                        MoveStatusVideo.startCopy(false, new File(arrayList.get(selectedItemId[k])), String.valueOf(new File(stringBuffer.toString())), WhatsappStatus.this, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Shown after the loop whether or not a copy threw; the selection is then cleared
                // and the bar updated.
                Toast.makeText(WhatsappStatus.this, "Select Whatsapp Status Saved!!!", Toast.LENGTH_SHORT).show();
                statusVideoAdapter.removeSelection();
                BottomMenuHandlar();
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SparseBooleanArray selected = statusVideoAdapter.getSelectedIds();
                int selectedSize = selected.size();
                int selectedItemId[] = new int[selectedSize];
                ArrayList<String> items = new ArrayList<String>();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        selectedItemId[i] = selected.keyAt(i);
                        selected.keyAt(i);
                        items.add(arrayList.get(selectedItemId[i]));

                    }

                }
                final Intent share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share_intent.setType("video/*");
                ArrayList<Uri> imageUris = new ArrayList<>();
                for (int j = 0; j < selectedSize; j++) {

                    String selected_image = arrayList.get(selectedItemId[j]);
                    Uri uri;

                    File file = new File(new File(selected_image).getPath());
                    Log.e("path------", String.valueOf(file));
                    uri = Uri.fromFile(file);
                    imageUris.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    // Re-puts the same growing list on each pass, so after the loop the extra
                    // holds every Uri.
                    share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
                startActivity(Intent.createChooser(share_intent,
                        "share Video!"));

                // startActivity returns at once, so the selection is cleared while the chooser is
                // still open.
                statusVideoAdapter.removeSelection();
                BottomMenuHandlar();
            }
        });
    }


    /**
     * A non-static inner task that reads and writes the activity's arrayList and views directly.
     * onPreExecute and onPostExecute run on the main thread; only the directory scan runs in the
     * background.
     */
    public class WpStausLoad extends AsyncTask<Void, String, Void> {
        WhatsappStatus whtsappStatusVideo;
        WpStatusAdapter myTaskAdapter;
        File targetDirector;

        WpStausLoad(WhatsappStatus whtsappStatusVideo, WpStatusAdapter myTaskAdapter) {
            this.whtsappStatusVideo = whtsappStatusVideo;
            this.myTaskAdapter = myTaskAdapter;
        }

        @Override
        public void onPreExecute() {
            // The hidden .Statuses folder under the external storage root's media path.
            targetDirector = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/WhatsApp/Media/.Statuses/");

            // Cleared on the main thread before the scan, so a reload never appends to old
            // entries.
            arrayList.clear();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // listFiles returns null when the folder is missing or unreadable; the sort and the
            // loop below then throw, each inside its own try, leaving arrayList empty.
            File[] files = targetDirector.listFiles();
            try {
                // Newest statuses first
                Arrays.sort(files, new Comparator<Object>() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        // Sorts descending by modification time: a file modified at 200 against
                        // one at 100 returns -1, so the newer one comes first.
                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                for (File file : files) {

                    // The suffix test is case sensitive, so a name ending in ".MP4" is skipped.
                    if (file.getName().endsWith(".mp4")) {
                        arrayList.add(file.getAbsolutePath());
                    }
                    // Checked per file; a cancelled task stops with a partial list, and AsyncTask
                    // then calls onCancelled rather than onPostExecute.
                    if (isCancelled()) {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            // Same three-way choice as in fn_video(), now made with the scanned list.
            if (!appInstalledOrNot("com.whatsapp")) {
                Log.d("lllkkklll:::--->", "---000---");
                layout_wp_not_install.setVisibility(View.VISIBLE);
                layout_wp_status_not_found.setVisibility(View.GONE);
                sRefresh_wp_staus.setVisibility(View.GONE);
            } else {
                if (arrayList.size() == 0) {
                    Log.d("lllkkklll:::--->", "---222---");
                    layout_wp_not_install.setVisibility(View.GONE);
                    layout_wp_status_not_found.setVisibility(View.VISIBLE);
                    sRefresh_wp_staus.setVisibility(View.GONE);
                } else {
                    Log.d("lllkkklll:::--->", "---111---");
                    layout_wp_not_install.setVisibility(View.GONE);
                    layout_wp_status_not_found.setVisibility(View.GONE);
                    sRefresh_wp_staus.setVisibility(View.VISIBLE);
                }
            }

            // The list was filled in place rather than replaced, so the adapter is told to redraw.
            myTaskAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Sends an empty plain-text share pinned to the checked package; this link sits on the
            // panel shown only when that package is installed.
            case R.id.txt_click_open_wp:
                Intent whatsapp_intent = new Intent();
                whatsapp_intent.setAction(Intent.ACTION_SEND);
                whatsapp_intent.setType("text/plain");
                whatsapp_intent.setPackage("com.whatsapp");
                startActivity(whatsapp_intent);
                break;

            case R.id.txt_wp_install:
                Log.d("kkkkk====>", "---OnClick WP Insatll---");
                // Opens the app's store listing through a view intent on its web link.
                Intent vIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                startActivity(vIntent);
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Reuses the shared main menu but hides the sort action on this screen.
        menu.findItem(R.id.action_sort_by).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * On API 23 and above, each action is refused while the "savepermission" flag in the
     * "Permissioncheck" preferences is stored false. Below 23 the action runs directly. Network
     * stream shows no toast when it is refused.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else if (getPermissionCheck("savepermission")) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Toast.makeText(this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.action_lock:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // commit() writes synchronously, so changepass is already stored as false in
                    // "MyPrefsFile" when PasscodeActivity starts.
                    SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("changepass", false);
                    editor.commit();

                    startActivity(new Intent(this, PasscodeActivity.class));
                } else if (getPermissionCheck("savepermission")) {
                    SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("changepass", false);
                    editor.commit();
                    startActivity(new Intent(this, PasscodeActivity.class));
                } else {
                    Toast.makeText(this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.action_refresh:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Repeats init(), rebinding the views and reloading the list; unlike
                    // onRefresh, it does not reset check_button4 directly.
                    init();
                } else if (getPermissionCheck("savepermission")) {
                    init();
                } else {
                    Toast.makeText(this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.action_network_stream:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    networkStreamVideo(this);
                } else if (getPermissionCheck("savepermission")) {
                    networkStreamVideo(this);
                }

                return true;

            case R.id.action_sss:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(this, VideoSearchActivity.class));
                } else if (getPermissionCheck("savepermission")) {
                    startActivity(new Intent(this, VideoSearchActivity.class));
                } else {
                    Toast.makeText(this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                }

                return true;
        }
        return false;
    }

    /**
     * Builds a dialog holding a URL field with cancel and ok links. aDialog is assigned just
     * before show(), and the listeners read it at click time, so by then it holds this dialog.
     */
    private void networkStreamVideo(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.nstream_dialog, null);
        final EditText url = (EditText) layout.findViewById(R.id.url_edit);
        // Focuses the URL field with the cursor at the start.
        url.requestFocus();
        url.setSelection(0);
        TextView cancel = (TextView) layout.findViewById(R.id.url_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.url_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Either mobile or Wi-Fi being connected is enough to go on. A device without that
                // radio has no info for it.
                if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                        || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                    String videoUrl = url.getText().toString().trim();
                    boolean isValid = isValidURL(videoUrl);
                    // A valid URL opens VideoViewActivity with position 0 and the URL as extras;
                    // an invalid one only shows a toast. The input dialog is dismissed either way.
                    if (isValid) {
                        Intent intent = new Intent(context, VideoViewActivity.class);
                        intent.putExtra("posss", 0);
                        intent.putExtra("videoItemurl", videoUrl);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "Video Url Is InValid.",
                                Toast.LENGTH_SHORT).show();
                    }

                    aDialog.dismiss();
                } else {

                    // With no network, a separate alert is shown and the input dialog is
                    // dismissed, so the typed URL is not kept.
                    AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(
                            context);
                    noInternetBuilder.setTitle("No Internet Connection");
                    noInternetBuilder.setMessage(
                            "Please Turn On Internet Connection To Continue.");
                    noInternetBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog noInternetAlert = noInternetBuilder.create();
                    noInternetAlert.setCancelable(true);
                    noInternetAlert.show();
                    aDialog.dismiss();
                }
            }
        });

        builder.setView(layout);
        builder.setCancelable(true);
        aDialog = builder.create();
        aDialog.show();
    }

    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return URLUtil.isValidUrl(url);
    }


    /**
     * Returns true when the flag has never been stored, as Folders does.
     */
    public boolean getPermissionCheck(String permissioncheck) {
        // Reads from the "Permissioncheck" file; every caller here passes "savepermission".
        SharedPreferences sharedpreferences = getSharedPreferences("Permissioncheck", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(permissioncheck, true);
    }

    /**
     * Builds "<external root>/Whatsapp Status Download/", the folder the download action copies
     * into. mkdirs also creates missing parents; its result is ignored, so an existing folder or a
     * failed create goes unreported.
     */
    public void stash() {
        StringBuffer targetFileVideo = new StringBuffer();
        targetFileVideo.append(new StringBuffer().append(Environment.getExternalStorageDirectory()).append(File.separator).toString())
                .append("Whatsapp Status Download/");
        File targetVideo = new File(targetFileVideo.toString());
        targetVideo.mkdirs();


    }
}
