/*
 * Lists the device's videos grouped by their parent folder and lets the user select folders to see
 * their combined size and video count, or to delete their videos. It also hosts the navigation
 * drawer, the options menu, the lock button and the ad placements. onCreate sets up ads and then
 * calls init, which binds views and runs fn_checkpermission; with storage permission, fn_video
 * reads MediaStore into the flat list folders, classifyAsFolders groups it into foldeData,
 * shorArraylist orders it, and a new FoldersAdapter is attached. Refresh, sort, rename and delete
 * all re-run init, which rebuilds both lists from the media index. Dialogs share the single
 * aDialog field, and selection state is read back from the static foldersAdapter.
 */
package cytador.videoplayerhd.allplaydownload.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.FolderMediaiai;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.ActBookMarkAccc;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.DownloadVideoActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoSearchActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SettingPreferences;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_SplashActivity;
import cytador.videoplayerhd.allplaydownload.MainAdapterData.FoldersAdapter;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;

/**
 * Activity that is both the swipe-to-refresh listener for the folder list and the handler for
 * navigation drawer item clicks.
 */
public class Folders extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code passed with the storage permission request in fn_checkpermission.
     */
    static final int REQUEST_PERMISSIONS = 100;
    /**
     * Static so other screens can reach the folder adapter; fn_video replaces it with a new
     * instance on every load, and it stays null until the first load succeeds.
     */
    public static FoldersAdapter foldersAdapter;
    /**
     * Orders folders by ascending video count: a folder with 3 videos against one with 7 gives 3 -
     * 7 = -4, so the 3-video folder comes first. Used by shorArraylist when the saved sort choice
     * is 1.
     */
    public static Comparator<FolderMediaiai> noofAllvideos = new Comparator<FolderMediaiai>() {
        public int compare(FolderMediaiai a, FolderMediaiai b) {
            return a.getNoOfVideos() - b.getNoOfVideos();
        }
    };
    /**
     * True while the bottom selection bar is visible; BottomMenuHandlar, onRefresh and
     * refreshAllVideos keep it in step with that bar.
     */
    public static boolean check_button7;
    /**
     * Set to true whenever the drawer opens the bookmark or history screen.
     */
    public static boolean checkbookhistory;
    /**
     * Holds whichever of the rename, details or stream dialogs was created last; their cancel and
     * OK buttons dismiss through this field, so opening a new dialog replaces the reference.
     */
    public AlertDialog aDialog = null;
    /**
     * Filled by fetchAllVideos with every .mp4 file found by the storage walk in findVideos.
     */
    public ArrayList<File> videos;
    FloatingActionButton action_lock_fab;
    TextView poitiveButton;
    TextView negativeButton;
    EditText editText;
    /**
     * Folder groups shown in the list; adapter selection positions index into this list, so its
     * order must match what the adapter displays.
     */
    ArrayList<FolderMediaiai> foldeData;
    /**
     * Flat list of every video row read by fn_video; deleteTmpFile scans it to find the files that
     * belong to a folder path.
     */
    ArrayList<Model_Video> folders;
    TextView folders_text;
    RecyclerView rView_folders;
    LinearLayout bottom_main_layout, all_select_layout, info_layout, delete_layout;
    Toolbar toolbar;
    private DrawerLayout drawer;
    private SwipeRefreshLayout refresh_folders;
    NavigationView navigationView;
    View nView;
    ShimmerFrameLayout main_act_banner;
    private RelativeLayout adContainerView;
    private RelativeLayout adContainerPlaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_folder_drawer_activity);

        // In the "qureka" ad mode the configured link is opened as soon as the activity is
        // created, before any of the screen is set up.
        if (FilesVariableData.ad_mode_Videoplayer.equalsIgnoreCase("qureka")){
            // Opens the link as a Chrome custom tab, falling back to any browser
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // A session extra, even a null one, is what marks the view intent as a custom tab
                // request to a browser that supports them.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, extras);
            } catch (Exception e) { e.printStackTrace();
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

        // Both container fields point at the same adViewContainer view. The banner mode chooses
        // the ad: "admob" loads an adaptive banner, "qureka" shows the shimmer banner, and any
        // other value adds a bordered background and loads the TemplateAds banner.
        adContainerView = (RelativeLayout) findViewById(R.id.adViewContainer);
        adContainerPlaylist = (RelativeLayout) findViewById(R.id.adViewContainer);
        main_act_banner = (ShimmerFrameLayout)findViewById(R.id.main_act_banner);
        if (FilesVariableData.Videoplayer_banner_display) {
            if (FilesVariableData.ad_mode_banner_Videoplayer.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.creteadadaptiveBanner(this, adContainerPlaylist, FilesVariableData.Videoplayer_admob_baneer_id);
            } else if (FilesVariableData.ad_mode_banner_Videoplayer.equalsIgnoreCase("qureka")) {
                main_act_banner.setVisibility(View.VISIBLE);
            } else {
               adContainerView.setBackgroundResource(R.drawable.blackborder_ad);
                TemplateAds.createFBLoadBanner(this, adContainerPlaylist, FilesVariableData.Videoplayer_facebook_banner_id);
            }
        }

        // The listener is attached in every ad mode; this method makes the shimmer banner visible
        // only in the qureka banner mode. A click opens the same link as the launch path, with the
        // same fallback.
        main_act_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    Folders.this.startActivity(intent, extras);
                } catch (Exception e) { e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    Folders.this.startActivity(intent, extras);
                }
            }
        });

        // init runs after the ad setup and loads the folder list.
        init();

    }

    /**
     * Hides the video player and bookmark items in the drawer; init calls this on every run, so
     * the items stay hidden after a refresh.
     */
    private void hideMenuItems() {
        NavigationView navigationView = findViewById(R.id.navigation_drawer);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_video_player).setVisible(false);
        nav_Menu.findItem(R.id.nav_bookmark).setVisible(false);
    }

    /**
     * Resets both lists, binds views, configures the toolbar and drawer, wires the lock button,
     * then loads data. Refresh, sort, rename and delete all call this method again, so each run
     * re-binds every view and listener and starts from empty lists.
     */
    private void init() {
        folders = new ArrayList<>();
        foldeData = new ArrayList<>();
        toolbar = findViewById(R.id.folder_activity_toolbar);
        action_lock_fab = findViewById(R.id.action_lock);
        rView_folders = findViewById(R.id.rAll_folders);
        // A new layout manager is set on each init; the adapter itself is attached later by
        // fn_video.
        rView_folders.setLayoutManager(new LinearLayoutManager(this));
        refresh_folders = findViewById(R.id.sLayout_folders);
        refresh_folders.setOnRefreshListener(this);
        folders_text = findViewById(R.id.label_folders);
        bottom_main_layout = findViewById(R.id.bMain_folders);
        all_select_layout = findViewById(R.id.all_select_layout_folders);
        info_layout = findViewById(R.id.info_layout_folders);
        delete_layout = findViewById(R.id.delete_layout_folders);

        setSupportActionBar(toolbar);
        // The home button is enabled but the up arrow is turned off, so the drawer toggle below
        // supplies the toolbar icon.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's home button; syncState draws the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(Folders.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        navigationView = findViewById(R.id.navigation_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        // When Lockbtn_is_Inter is set, an interstitial is shown first and the lock screen opens
        // from the ad callback. Without a network connection, the ad is skipped and the lock
        // screen opens at once. The "admob" mode uses icFullAd. A "qureka" start mode opens
        // PasscodeActivity directly. Any other mode uses icFullAdFacebook.
        action_lock_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilesVariableData.Lockbtn_is_Inter) {
                    if (FilesVariableData.ad_mode_Lockbtn.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(Folders.this)) {
                            icFullAd.getInstance().loadintertialads(Folders.this, FilesVariableData.start_admob_inter_id, new icFullAd.MyCallback() {
                                public void callbackCall() {
                                    Toast.makeText(Folders.this, "Lock Screen", Toast.LENGTH_SHORT).show();
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                        // commit() writes synchronously, so changepass is stored
                                        // as false before PasscodeActivity starts.
                                        SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putBoolean("changepass", false);
                                        editor.commit();
                                        startActivity(new Intent(Folders.this, PasscodeActivity.class));
                                    } else {
                                        // On API 23 and above the lock screen opens only while the
                                        // stored savepermission flag is true; getPermissionCheck
                                        // treats a missing flag as true.
                                        if (getPermissionCheck("savepermission")) {

                                            SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putBoolean("changepass", false);
                                            editor.commit();
                                            startActivity(new Intent(Folders.this, PasscodeActivity.class));
                                        } else {
                                            Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                        } else {
                            Toast.makeText(Folders.this, "Lock Screen", Toast.LENGTH_SHORT).show();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putBoolean("changepass", false);
                                editor.commit();
                                startActivity(new Intent(Folders.this, PasscodeActivity.class));
                            } else {
                                if (getPermissionCheck("savepermission")) {

                                    SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putBoolean("changepass", false);
                                    editor.commit();
                                    startActivity(new Intent(Folders.this, PasscodeActivity.class));
                                } else {
                                    Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } else if (FilesVariableData.ad_mode_start.equalsIgnoreCase("qureka")) {
                        startActivity(new Intent(Folders.this, PasscodeActivity.class));
                    } else if (icFullAdFacebook.isInternetOn(Folders.this)) {
                        icFullAdFacebook.getInstance().loadintertialads(Folders.this, FilesVariableData.start_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                            public void callbackCall() {
                                Toast.makeText(Folders.this, "Lock Screen", Toast.LENGTH_SHORT).show();
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                    SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putBoolean("changepass", false);
                                    editor.commit();
                                    startActivity(new Intent(Folders.this, PasscodeActivity.class));
                                } else {
                                    if (getPermissionCheck("savepermission")) {

                                        SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putBoolean("changepass", false);
                                        editor.commit();
                                        startActivity(new Intent(Folders.this, PasscodeActivity.class));
                                    } else {
                                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        Toast.makeText(Folders.this, "Lock Screen", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("changepass", false);
                            editor.commit();
                            startActivity(new Intent(Folders.this, PasscodeActivity.class));
                        } else {
                            if (getPermissionCheck("savepermission")) {

                                SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putBoolean("changepass", false);
                                editor.commit();
                                startActivity(new Intent(Folders.this, PasscodeActivity.class));
                            } else {
                                Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } else {
                    Toast.makeText(Folders.this, "Lock Screen", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("changepass", false);
                        editor.commit();
                        startActivity(new Intent(Folders.this, PasscodeActivity.class));
                    } else {
                        if (getPermissionCheck("savepermission")) {

                            SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("changepass", false);
                            editor.commit();
                            startActivity(new Intent(Folders.this, PasscodeActivity.class));
                        } else {
                            Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });


        // Loading must come after the views above are bound, because fn_video writes to
        // folders_text and rView_folders and fn_checkpermission stops the refresh spinner.
        fn_checkpermission();

        onBottomMenuClickEvent();
        // Runs after the load so the bar reflects the new adapter's selection, which is empty on a
        // fresh adapter, so the bar starts hidden.
        BottomMenuHandlar();
        hideMenuItems();

    }
    /**
     * Loads the list when either storage permission is granted. Otherwise it requests both, but
     * only when at least one permission would not show a rationale. On a first launch both
     * rationale checks return false, so the request is made. When both return true, nothing is
     * requested and no adapter is created.
     */
    private void fn_checkpermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.e("Else", "Else");
            // The load runs synchronously on the UI thread, so the spinner is stopped only after
            // the list has been rebuilt.
            fn_video();
            refresh_folders.setRefreshing(false);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

        }
    }

    /**
     * Queries the external video index, newest DATE_TAKEN first, and turns each complete row into
     * a Model_Video. It then groups the rows into folders, sorts the groups by the saved choice
     * and attaches a fresh adapter. Rows are appended to folders, which init empties first, so
     * repeated calls through init do not duplicate entries.
     */
    public void fn_video() {

        Cursor c = null;
        Uri u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        try {
            c = getContentResolver().query(u, projection, null, null, sortOrder);
            // The path column is read twice: the file path doubles as the thumbnail source for
            // each video.
            int vidsColInd = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            int vidThumbColInd = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            int vidDisplayName = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int vidDuration = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            int vidSize = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
            int vidModifiedDate = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);

            while (c.moveToNext()) {
                // Rows with a null display name, duration or size are skipped, so only complete
                // rows reach the folder grouping and the counts.
                if (c.getString(vidDisplayName) != null) {
                    if (c.getString(vidDuration) != null) {
                        if (c.getString(vidSize) != null) {
                            String data = c.getString(vidsColInd);

                            Model_Video vidList = new Model_Video();

                            vidList.setStr_path(data);
                            vidList.setStr_thumb(c.getString(vidThumbColInd));
                            vidList.setStr_title(c.getString(vidDisplayName));
                            vidList.setStr_duration(c.getString(vidDuration));
                            vidList.setStr_size(c.getString(vidSize));
                            vidList.setStr_date(c.getString(vidModifiedDate));

                            // The folder key is the parent directory of the file path; for
                            // example, "/x/Movies/a.mp4" gives "/x/Movies".
                            String fpath = new File(data).getParent();
                            vidList.setStr_FPath(fpath);
                            folders.add(vidList);

                        }
                    }
                }
            }

            // The grouping keeps first-seen order, which here follows the DATE_TAKEN DESC query
            // order until shorArraylist re-sorts it.
            foldeData = classifyAsFolders(folders);

            SettingPreferences.getAllfolder(this,"Allfolders");
            // The "no folders" label appears only when no row survived the filters; sorting is
            // applied only when there is something to sort.
            if (folders.size() == 0) {
                folders_text.setVisibility(View.VISIBLE);
            } else {
                folders_text.setVisibility(View.GONE);
                shorArraylist(foldeData);

            }

            // A new adapter is built on every load and stored in the static field, so callers
            // reading foldersAdapter later see the current data and an empty selection.
            foldersAdapter = new FoldersAdapter(this,this, foldeData);
            rView_folders.setAdapter(foldersAdapter);
        } finally {
            // The cursor is closed even when a column lookup throws, for example when a requested
            // column is missing from the index.
            if (c != null) {
                c.close();
            }
        }

    }


    /**
     * Alternative to the media index: walks external storage directly, replacing folders with the
     * files found and keeping the matching File list in videos.
     */
    public void fetchAllVideos() {
        folders = new ArrayList<>();
        videos = findVideos(Environment.getExternalStorageDirectory());
    }

    /**
     * Recurses into non-hidden directories. Everything else, including hidden directories, is
     * treated as a file and kept only when its name ends in ".mp4" (case-sensitive, so ".MP4" is
     * skipped). For each match it reads the duration with MediaMetadataRetriever and adds a
     * Model_Video to folders, as well as returning the File.
     */
    public ArrayList<File> findVideos(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        File[] files = file.listFiles();
        for (File singleFile : files) {

            if (singleFile.isDirectory() && !singleFile.isHidden()) {
                arrayList.addAll(findVideos(singleFile));
            } else {
                if (singleFile.getName().endsWith(".mp4")) {
                    arrayList.add(singleFile);
                    Model_Video vidList = new Model_Video();
                    vidList.setStr_path(singleFile.getPath());
                    Log.d("hjhjhjh--->", "---Size---" + singleFile.getPath());
                    vidList.setStr_title(singleFile.getName());

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(Folders.this, Uri.fromFile(singleFile));
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    Date lastModDate = new Date(singleFile.lastModified());
                    // Duration comes back as milliseconds in text form; it is parsed and
                    // re-stringified so the stored value matches the format fn_video stores.
                    long timeInMillisec = Long.parseLong(duration);
                    try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

                    vidList.setStr_duration(String.valueOf(timeInMillisec));
                    // The date is stored as Date.toString() text, unlike fn_video, which stores
                    // the index's DATE_MODIFIED seconds value.
                    vidList.setStr_date(String.valueOf(lastModDate));
                    // Size is stored in whole kilobytes: a 5,000,000-byte file gives 5,000,000 /
                    // 1024 = 4882.
                    vidList.setStr_size(String.valueOf(singleFile.length() / 1024));
                    vidList.setStr_FPath(singleFile.getParent());
                    folders.add(vidList);
                }


            }
        }
        return arrayList;
    }

    /**
     * Shows the bottom bar while any folder is selected and hides it otherwise, keeping
     * check_button7 in step. If foldersAdapter has not been created yet, for example because
     * permission was never granted, the call throws and the catch hides the bar.
     */
    public void BottomMenuHandlar() {
        try {
            if (foldersAdapter.getSelectedCount() > 0) {
                bottom_main_layout.setVisibility(View.VISIBLE);
                check_button7 = true;
            } else {
                check_button7 = false;
                bottom_main_layout.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            check_button7 = false;
            bottom_main_layout.setVisibility(View.GONE);
        }

    }


    /**
     * Wires the select-all, info and delete buttons of the bottom selection bar; init calls this
     * after each load, so the handlers always see the current foldeData.
     */
    public void onBottomMenuClickEvent() {

        // Acts as a toggle: when every folder is already selected, the selection is cleared.
        // Otherwise, each index is selected. With 4 folders and 4 selected, the tap clears all 4;
        // with 2 of 4 selected, the loop selects all 4 and makes the bar visible.
        all_select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasSelection;
                if (foldersAdapter.getSelectedCount() == foldeData.size()) {
                    foldersAdapter.removeSelection();
                    return;
                }
                for (int i = 0; i < foldeData.size(); i++) {
                    hasSelection = true;
                    foldersAdapter.selectView(i, true);
                    // hasSelection turns false only when the adapter still reports no selection
                    // after selectView; the bar's visibility is then switched only when it differs
                    // from that state.
                    if (foldersAdapter.getSelectedCount() > 0) {

                    } else {
                        hasSelection = false;
                    }
                    if (hasSelection && bottom_main_layout.getVisibility() == View.GONE) {
                        bottom_main_layout.setVisibility(View.VISIBLE);
                    } else if (!hasSelection && bottom_main_layout.getVisibility() == View.VISIBLE) {
                        bottom_main_layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Collects the selected folders, sums the disk size of their directories and their video
        // counts, and shows both in the details dialog; afterwards it hides the bar and clears the
        // selection.
        info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SparseBooleanArray selected = foldersAdapter.getSelectedIds();
                // positions holds each selected key at that entry's index in the sparse array;
                // entries whose value is false leave their slot at 0.
                int[] positions = new int[selected.size()];
                // Captures all selected ids with a loop
                ArrayList<FolderMediaiai> list = new ArrayList<>();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        positions[i] = selected.keyAt(i);
                        int clikpos = selected.keyAt(i);
                        list.add(foldeData.get(positions[i]));
                    }
                }

                long total_Size = 0;
                String count_Vid = null;
                int total_Vid = 0;
                // Each pass adds one selected folder's directory size and video count. If a pass
                // throws, the outer catch swallows the exception and that pass adds nothing. For
                // two selected folders holding 3 and 1 videos, total_Vid ends at 4, and the label
                // reads "4 downloader(s)"; a total of exactly 1 reads "1 downloader". If no pass
                // completes, count_Vid stays null.
                for (int j = 0; j<foldeData.size(); j++)
                {
                    try {
                        // getFolderSize walks the whole directory, so the total counts every file
                        // in it, not just the listed videos.
                        File file = new File(foldeData.get(positions[j]).getParent());
                        Log.d("klklklk--->", "---Folder Path---" +file);

                        long folder_size = getFolderSize(file);
                        Log.d("kmkmkmkm:::--->","---Folder Size---"+ folder_size);
                        total_Size = total_Size + folder_size;

                        int count_Videos = foldeData.get(positions[j]).getNoOfVideos();

                        Log.d("klklklk:::--->","---total 000 Videos---"+ count_Videos);

                        total_Vid = total_Vid+count_Videos;

                        Log.d("klklklk:::--->","---total 111 Videos---"+ total_Vid);

                        count_Vid = total_Vid == 1 ? total_Vid + " downloader" : total_Vid + " downloader(s)";

                        try {
                            // AllVideos.allVideosAdapter belongs to another screen and may not
                            // exist yet; the inner catch keeps that from aborting the totals.
                            AllVideos.allVideosAdapter.notifyDataSetChanged();
                            foldersAdapter.notifyDataSetChanged();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e)
                    {

                    }

                }

                Log.d("jkjkjkjk--->","---Total Folder Size---"+total_Size);

                // Converts the byte total into a readable unit, for example 1,536,000 bytes to
                // "1.5 MB".
                String folder_Size_Conver = getFileSize(total_Size);

                Log.d("jkjkjkjk--->","---Total Folder Size Convert---"+folder_Size_Conver);

                Log.d("kmkmkmkm:::--->","---Total Video Size---"+count_Vid);

                showFolderDetails(folder_Size_Conver ,count_Vid);

                foldersAdapter.notifyDataSetChanged();
                // After the dialog opens, the bar is hidden and the selection cleared; with no
                // folders left, the activity's framework fragment back stack is popped instead.
                bottom_main_layout.setVisibility(View.GONE);

                if (foldeData.size() > 0) {
                    foldersAdapter.removeSelection();
                } else {
                    getFragmentManager().popBackStack();
                }

            }
        });
        // Asks for confirmation, then deletes the listed videos of every selected folder and
        // reports one combined result.
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Folders.this, R.style.MyDialogTheme);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selected folder objects are copied into list before any deletion,
                        // because each deleteTmpFile call rebuilds foldeData and shifts the
                        // positions.
                        SparseBooleanArray selected = null;
                        selected = foldersAdapter.getSelectedIds();
                        int[] positions = new int[selected.size()];
                        // Captures all selected ids with a loop
                        ArrayList<FolderMediaiai> list = new ArrayList<FolderMediaiai>();
                        for (int i = 0; i < selected.size(); i++) {
                            if (selected.valueAt(i)) {
                                positions[i] = selected.keyAt(i);
                                int clikpos = selected.keyAt(i);
                                list.add(foldeData.get(positions[i]));

                            }
                        }

                        boolean deleted = true;
                        // The delete call sits before && deleted, so later folders are still
                        // attempted after a failure. For example, with three folders where the
                        // second fails, all three are tried, and the toast reports "Video Does Not
                        // Delete...".
                        for (int j = 0; j<list.size(); j++)
                        {
                            try {
                                Log.d("kkkksss---->", "---111---" + list.get(j).getParent());
                                Log.d("kkkksss---->", "---pos---" + positions[j]);
                                // Each delete rebuilds foldeData, so the folder's position is
                                // looked up anew.
                                deleted = deleteTmpFile(list.get(j).getParent(), foldeData.indexOf(list.get(j))) && deleted;

                                try {
                                    AllVideos.allVideosAdapter.notifyDataSetChanged();
                                    foldersAdapter.notifyDataSetChanged();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            catch (Exception e)
                            {

                            }

                        }
                        Toast.makeText(Folders.this, deleted ? "Delete Successfully..." : "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
                        Random r = new Random();
                        int randomNumber = r.nextInt(2);
                        Log.d("r---", "r numbver - " + randomNumber);
                        foldersAdapter.notifyDataSetChanged();
                        // Rebuilds the list from the media index after all deletions and hides the
                        // bar.
                        refreshAllVideos();
                        bottom_main_layout.setVisibility(View.GONE);
                        // With folders remaining, the selection is cleared; with none left, the
                        // framework fragment back stack is popped.
                        if (foldeData.size() > 0) {
                            foldersAdapter.removeSelection();
                        } else {
                            getFragmentManager().popBackStack();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();

            }
        });

    }

    /**
     * Opens a dialog prefilled with the folder's name, with the cursor placed at its end. OK
     * renames the directory on disk and updates the model. The dialog stays open on an empty name,
     * an existing target or a failed rename, each of which shows an error on the field; an
     * unchanged name just closes it.
     */
    private void renameDialog(final FolderMediaiai folderMediaiai, final int folderPosition) {
        Log.d("kkk--->","Path---"+folderMediaiai.getParent());
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.rename_dialog, null);
        final EditText editText = (EditText) layout.findViewById(R.id.rename_edit);
        Log.d("kkk--->","Title---"+folderMediaiai.getVideoFolderName());
        final String oldName = folderMediaiai.getVideoFolderName();

        Log.d("rrrkkk:::--->","111---Rename---"+oldName);
        editText.setText(oldName);
        editText.setSelection(editText.getText().length());
        TextView cancel = (TextView) layout.findViewById(R.id.rename_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.rename_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean didRename = false;
                String newName = editText.getText().toString().trim();

                File from = null;
                File to = null;
                Log.d("rrrkkk1:::--->","000---Path---"+folderMediaiai.getParent());
                // Rebuilds the directory that contains the folder by joining every segment except
                // the last: "/a/b/Movies" splits into "", "a", "b" and "Movies", and the loop
                // produces "/a/b/".
                String parts[] = folderMediaiai.getParent().split("/");
                String pthum="";
                // Rebuild the parent directory path without its last segment
                for(int x=0; x < parts.length;)
                {
                    if(x != parts.length-1){
                        pthum = pthum + parts[x]+"/";
                    }
                    else {
                        break;
                    }

                    x++;
                }

                Log.d("rrrkkk1:::--->","111---Path---"+pthum);

                from = new File(pthum,folderMediaiai.getVideoFolderName());
                from.setWritable(true);
                // The folder name equals oldName, so the replace yields newName itself; "to" is
                // the sibling path that carries the new name.
                to = new File(pthum,folderMediaiai.getVideoFolderName().replace(oldName,newName));

                Log.d("rrrkkk1:::--->","111---To---"+to);

                if(newName.isEmpty()){

                    editText.setError("Invalid input");
                }
                else if(newName.equals(oldName)){

                    // An unchanged name counts as success, so the dialog closes without touching
                    // the disk.
                    didRename = true;
                }
                else if(to.exists()){

                    editText.setError("File name already exists");
                }
                else if(from.renameTo(to)){
                    didRename = true;
                    // After a successful rename, the in-memory folder's name and path are updated
                    // so the adapter can redraw before the reload.
                    folderMediaiai.setmVideoFolderName( folderMediaiai.getVideoFolderName().replace(oldName,newName));
                    folderMediaiai.setParent( folderMediaiai.getParent().replace(oldName,newName));
                    // Asks the media scanner to rescan both the old and new paths, so the index
                    // can drop the old entries and pick up the renamed ones.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(from) ));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to) ));
                    try {
                        foldersAdapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Reloads from the media index, replacing the folder objects just edited.
                    refreshAllVideos();
                }
                else {

                    editText.setError("Invalid format");
                }
                if(didRename){
                    aDialog.dismiss();
                }
            }
        });
        builder.setView(layout);
        builder.setCancelable(true);
        aDialog = builder.create();
        aDialog.show();
    }

    /**
     * Fills the size into the first text view and the video count into the second, and stores the
     * dialog in aDialog so its cancel button can dismiss it.
     */
    public void showFolderDetails(String totalSize, String videoCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Folders.this, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.totalfdetail, null);

        builder.setView(layout);
        TextView tvName = (TextView) layout.findViewById(R.id.containfff_name);
        tvName.setText(totalSize);

        TextView tvPath = (TextView) layout.findViewById(R.id.totalfffsize_name);
        tvPath.setText(videoCount);

        TextView cancel = (TextView) layout.findViewById(R.id.txtfff_Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
        builder.setCancelable(true);
        aDialog = builder.create();
        aDialog.show();
    }


    /**
     * Returns true when the path exists and every listed video in it was deleted; it returns false
     * after a toast when the path does not exist. In both success and failure cases where the path
     * exists, it removes the entry at position from foldeData, reloads the list and asks the media
     * scanner to rescan the folder path.
     */
    public boolean deleteTmpFile(String vPath, int position) {
        Log.d("kkk:::---","All Videos---Size---"+foldeData.size());
        File path;
        Log.d("kkk:::---","vPath---0---"+vPath);
        path = new File(vPath.toString());
        if (path.exists()) {
            boolean deleted = true;
            if (path.isDirectory()) {
                // Only the listed videos of this folder are deleted, each one's index row only
                // once its file is gone. Other files, subdirectories and the folder itself are
                // kept.
                for (Model_Video video : folders) {
                    if (!vPath.equals(video.getStr_fpath())) {
                        continue;
                    }
                    File f = new File(video.getStr_path());
                    Log.d("kkk:::---","vPath---1---"+f);
                    if (f.delete()) {
                        // The index row is removed only after the file itself is gone, so a file
                        // that could not be deleted keeps its entry.
                        deleteFileFromMediaStore(getContentResolver(), f);
                    } else {
                        deleted = false;
                    }
                }
            }
            // foldeData is edited before the reload; refreshAllVideos then replaces the list with
            // a fresh one built from the media index.
            foldeData.remove(position);
            refreshAllVideos();
            // The scan callback only logs the scanned path and the content URI it resolved to.
            MediaScannerConnection.scanFile(this, new String[]{path.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            return deleted;
        }else {
            Toast.makeText(this, "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Removes a file's row from the external files index. It matches first by canonical path; if
     * nothing matches and the absolute path differs, for example when the file was reached through
     * a symbolic link, it retries with the absolute path.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // If resolving the canonical path fails, the absolute path is used, and the retry
            // below is then skipped because the two paths are equal.
            canonicalPath = file.getAbsolutePath();
        }
        // MediaStore.Files appeared in API 11; below that, nothing is removed from the index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }

    public static long getFolderSize(File dir) {
        long size = 0;
        // A path that does not exist or cannot be listed counts as 0. Subdirectories are summed
        // recursively, so 3 files of 1000 bytes plus a subfolder holding 500 bytes gives 3500.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
            Log.d("jkjkjkjk--->","---000---"+size);
        }
        return size;
    }

    /**
     * Picks the unit from the base-1024 logarithm. For 1,536,000 bytes, log10 gives 6.186, and
     * dividing by 3.010 gives 2.05, which truncates to 2, so 1,536,000 / 1,048,576 = 1.46 is
     * formatted as "1.5 MB". For 1023 bytes the group is 0, giving "1,023 B". Zero or negative
     * input returns "0".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Refresh re-runs init, which rebuilds both lists from the media index and reattaches
            // a new adapter.
            case R.id.action_refresh: {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    init();
                } else {
                    if (getPermissionCheck("savepermission")) {
                        init();
                    } else {
                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();

                    }
                }

                return true;
            }
            // Same lock-screen flow as the lock button's no-ad path: changepass is committed as
            // false, then PasscodeActivity opens.
            case R.id.action_lock:


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("changepass", false);
                    editor.commit();

                    startActivity(new Intent(Folders.this, PasscodeActivity.class));
                } else {
                    if (getPermissionCheck("savepermission")) {

                        SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("changepass", false);
                        editor.commit();

                        startActivity(new Intent(Folders.this, PasscodeActivity.class));
                    } else {
                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();

                    }
                }


                return true;

            // Opens SettingActivity, behind the same permission flag as the other items.
            case R.id.action_settings:

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(Folders.this, SettingActivity.class));
                } else {
                    if (getPermissionCheck("savepermission")) {
                        startActivity(new Intent(Folders.this, SettingActivity.class));
                    } else {
                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();

                    }
                }


                return true;

            // Opens VideoSearchActivity behind the permission flag.
            case R.id.action_sss: {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(Folders.this, VideoSearchActivity.class));
                } else {
                    if (getPermissionCheck("savepermission")) {
                        startActivity(new Intent(Folders.this, VideoSearchActivity.class));
                    } else {
                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();

                    }
                }


                return true;
            }
            case R.id.action_sort_by: {

                // The chosen order is stored in SettingPreferences, which shorArraylist reads;
                // without the permission flag this item only shows the permission toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    sortBy();
                } else {
                    if (getPermissionCheck("savepermission")) {
                        sortBy();
                    } else {
                        Toast.makeText(Folders.this, R.string.notpermission, Toast.LENGTH_SHORT).show();

                    }
                }


                return true;
            }
            // Without the permission flag this item does nothing at all, not even the toast the
            // other items show.
            case R.id.action_network_stream: {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    networkStreamVideo(Folders.this);
                } else {
                    if (getPermissionCheck("savepermission")) {
                        networkStreamVideo(Folders.this);
                    } else {

                    }
                }


                return true;
            }

            default:

                return false;
        }
    }

    /**
     * Shows a URL entry dialog. OK first checks for a connected mobile or Wi-Fi network, then
     * validates the text and starts VideoViewActivity with it. Without a network, a separate alert
     * appears instead.
     */
    private void networkStreamVideo(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.nstream_dialog, null);
        final EditText editText = (EditText) layout.findViewById(R.id.url_edit);
        editText.requestFocus();
        editText.setSelection(0);
        TextView cancel = (TextView) layout.findViewById(R.id.url_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.url_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Either mobile or Wi-Fi being connected is enough. A device without that radio
                // has no info for it.
                if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                        || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                    String videoUrl = editText.getText().toString().trim();
                    if (isValidURL(videoUrl)) {
                        // The player receives position 0 under "posss" and the URL text under
                        // "videoItemurl".
                        Intent intentvideoplayer = new Intent(context, VideoViewActivity.class);
                        intentvideoplayer.putExtra("posss", 0);
                        intentvideoplayer.putExtra("videoItemurl", videoUrl);
                        context.startActivity(intentvideoplayer);
                    } else {
                        Toast.makeText(context, "Video Url Is InValid.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The no-network alert is a separate dialog, so the URL dialog can still be
                    // dismissed below without losing it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("Please Turn On Internet Connection To Continue.");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setCancelable(true);
                    alert.show();
                }
                // The URL dialog is dismissed after every OK outcome, including an invalid URL, so
                // a retry needs the menu item again.
                aDialog.dismiss();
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
     * Offers the folder sort choices with the saved index pre-checked. Picking one stores the
     * index and re-runs init, so fn_video applies the new order through shorArraylist.
     */
    private void sortBy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(R.string.sort_by);
        builder.setSingleChoiceItems(R.array.folder_sort_entries, SettingPreferences.getAllfolder(this, "Allfolders"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingPreferences.saveAllfolder(Folders.this, "Allfolders", which);
                dialog.dismiss();
                init();
            }
        });
        builder.show();
    }

    /**
     * Sorts the list in place by the saved choice: 0 sorts by folder name using String.compareTo,
     * which is case-sensitive, so "Zoo" precedes "apple"; 1 sorts by ascending video count. Any
     * other value keeps the grouping order. The sort repeats once per element with the same result
     * each time, and an empty list is left untouched.
     */
    public void shorArraylist(ArrayList<FolderMediaiai> ip_al) {

        for (int i = 0; i < ip_al.size(); i++) {


            int allfolderbyvideo = SettingPreferences.getAllfolder(this,"Allfolders");


            if(allfolderbyvideo==0)
            {
                Collections.sort(ip_al, new Comparator<FolderMediaiai>() {
                    @Override
                    public int compare(FolderMediaiai lhs, FolderMediaiai rhs) {
                        return lhs.getVideoFolderName().compareTo(rhs.getVideoFolderName());
                    }
                });
            }
            else if(allfolderbyvideo==1) {
                Collections.sort(ip_al, noofAllvideos);
            }

        }
    }

    /**
     * Deletes the file at vPath and then its index row through deleteFiles.
     */
    public void deleteSongFromMediaStore(String vPath) {
        File f = new File(vPath);
        deleteFiles(f);
    }

    /**
     * Deletes the file before computing its canonical path; if that step throws, deletion is tried
     * again and the absolute path is used. The index row is then removed by canonical path, with a
     * retry on the absolute path when nothing matched and the paths differ. Unlike
     * deleteFileFromMediaStore, there is no API level check here.
     */
    public void deleteFiles(File file) {
        final ContentResolver contentResolver = getContentResolver();
        String canonicalPath;
        try {
            file.delete();
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            file.delete();
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Reads a boolean from the "Permissioncheck" preferences; a key that was never stored reads as
     * true, so actions are allowed until the flag is saved as false.
     */
    public boolean getPermissionCheck(String permission) {
        SharedPreferences result = getSharedPreferences("Permissioncheck", Context.MODE_PRIVATE);
        return result.getBoolean(permission, true);

    }

    @Override
    public void onRefresh() {
        refresh_folders.setRefreshing(false);
        init();
        check_button7 = false;
        bottom_main_layout.setVisibility(View.GONE);
    }

    /**
     * Reloads the list and hides the selection bar; delete and rename call this so the screen
     * matches the media index.
     */
    public void refreshAllVideos() {
        init();
        check_button7 = false;
        bottom_main_layout.setVisibility(View.GONE);
    }

    /**
     * Groups videos under the last segment of their folder path, using "Video Files" when the path
     * is empty, and returns null for a null input. Groups appear in the order their first video is
     * met, and whether two videos share a group depends on FolderMediaiai's equality for the probe
     * built in addFileToFolder.
     */
    private static ArrayList<FolderMediaiai> classifyAsFolders(ArrayList<Model_Video> fileList) {

        Model_Video file;
        String fpath;
        ArrayList<FolderMediaiai> iplist = new ArrayList<>();
        if (fileList == null)
            return null;

        for (int i = 0; i < fileList.size(); ++i) {
            file = fileList.get(i);
            fpath = file.getStr_fpath();
            if(TextUtils.isEmpty(fpath))
            {
                addFileToFolder(iplist, "Video Files", file);
            }
            else {
                addFileToFolder(iplist, getFileName(fpath), file);
            }
        }

        return iplist;
    }


    /**
     * Finds an existing group through indexOf with a probe FolderMediaiai that has no video list.
     * If a match has a list, the video is appended and the count refreshed; otherwise a new group
     * holding just this video is added. The date passed in is the folder directory's last-modified
     * time.
     */
    private static void addFileToFolder(ArrayList<FolderMediaiai> iplist, String fName, Model_Video file) {

        ArrayList<Model_Video> tempList;
        long lastModifiedDate;
        FolderMediaiai folder;

        lastModifiedDate = getLastModifiedDate(file.getStr_fpath());
        int i = iplist.indexOf(new FolderMediaiai(fName, null,lastModifiedDate));
        if (i > -1) {
            folder = iplist.get(i);
            if (folder != null && folder.getVideoList() != null) {
                folder.getVideoList().add(file);
                folder.setNoOfVideos();
            }
            else {
                tempList = new ArrayList<>();
                tempList.add(file);
                folder = new FolderMediaiai(fName, tempList,lastModifiedDate);
                iplist.add(folder);

            }
        } else {
            tempList = new ArrayList<>();
            tempList.add(file);
            folder = new FolderMediaiai(fName, tempList,lastModifiedDate);
            iplist.add(folder);
        }

    }


    /**
     * Returns the text after the last slash: "/x/Movies" gives "Movies". A path whose only slash
     * is at index 0, such as "/Movies", or one with no slash at all, keeps the default "Video
     * Files"; a trailing slash yields an empty name.
     */
    private static String getFileName(String fpath)
    {
        String fname = "Video Files";
        try {
            int lastSlashIndex = fpath.lastIndexOf("/");
            if(lastSlashIndex > 0)
            {
                lastSlashIndex = lastSlashIndex + 1;
                fname  = fpath.substring(lastSlashIndex, fpath.length());
            }
        }
        catch (Exception e)
        {
        }
        return fname;
    }


    /**
     * File.lastModified returns 0 for a path that does not exist, and the catch also returns 0, so
     * a missing folder sorts as the oldest.
     */
    private static long getLastModifiedDate(String fpath)
    {
        try {
            File file = new File(fpath);
            return file.lastModified();
        }
        catch (Exception ignored){}
        return 0;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {


        switch (menuItem.getItemId()) {
            case R.id.nav_home: {
                finish();
            }
            break;

            case R.id.nav_video_player:
                Toast.makeText(this, "Video Player", Toast.LENGTH_SHORT).show();
                break;

            case R.id.nav_music_player:
                startActivity(new Intent(Folders.this, Mu_SplashActivity.class));
                break;
            case R.id.nav_my_downloads:
                startActivity(new Intent(Folders.this, DownloadVideoActivity.class));
                break;
            case R.id.nav_bookmark:
                Intent in = new Intent(Folders.this, ActBookMarkAccc.class);
                in.putExtra("settab", 0);
                checkbookhistory=true;
                startActivity(in);
                break;
            case R.id.nav_history:
                Intent inst = new Intent(Folders.this, ActBookMarkAccc.class);
                inst.putExtra("settab", 1);
                checkbookhistory=true;
                startActivity(inst);
                break;
            case R.id.nav_setting:
                startActivity(new Intent(Folders.this, SettingActivity.class));
                break;
            case R.id.nav_rate:

                    rateUs();

                break;
            case R.id.nav_share:

                    shareApp();

                break;
            case R.id.nav_moreapps: {
                // The configured developer id is appended to the store's developer page URL; the
                // store app is tried first, and any app that handles the link is used when it is
                // missing.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + FilesVariableData.More_Apps));
                try {
                    startActivity(new Intent(intent).setPackage("com.android.vending"));
                } catch (ActivityNotFoundException e) {
                    startActivity(intent);
                }
            }
            break;
            case R.id.nav_policy: {
                privacyPolicyClicked();
            }
            break;

        }
        drawer.closeDrawer(Gravity.START);


        return false;
    }

    /**
     * Opens this app's store page by package name; any failure to start the activity is only
     * printed.
     */
    public void rateUs() {
        try {
            String pkgname = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgname)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable feedback form. Submit requires at least 10 characters; for example,
     * "bad app", at 7 characters, only shows the prompt toast. Valid text opens an email chooser
     * addressed to the developer address from resources. The dialog stays open after sending,
     * until cancel is pressed.
     */
    private void showFeedbacDialog() {
        final Dialog dialog = new Dialog(Folders.this);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        poitiveButton = (TextView) dialog.findViewById(R.id.dialog_rating_button_feedback_submit);
        negativeButton = (TextView) dialog.findViewById(R.id.dialog_rating_button_feedback_cancel);
        editText = (EditText) dialog.findViewById(R.id.dialog_rating_feedback);
        poitiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.getText().toString().isEmpty() && editText.getText().toString().length() >= 10) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("mailto:"));
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developers_email)});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                    try {
                        Folders.this.startActivity(Intent.createChooser(sendIntent, "Send E-mail"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Folders.this, "No email app found.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(Folders.this, "Network Error", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(Folders.this, "Please explain the issue", Toast.LENGTH_SHORT).show();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the privacy policy URL from FilesVariableData with any app that handles the link.
     */
    private void privacyPolicyClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(FilesVariableData.PrivacyPolicy)));
    }

    /**
     * Shares a plain-text recommendation containing this app's store link through the system
     * chooser; any exception while building or starting the share is ignored.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String app = "\nLet me recommend you this application\n\n";
            app = app + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, app);

            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception ignored) {
        }
    }


}
