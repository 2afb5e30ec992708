/*
 * Lists videos whose storage path contains VideoDownload, read from the MediaStore, in a
 * swipe-to-refresh RecyclerView, and shows an empty-state layout when nothing matches. onCreate
 * sets up banner ads and the toolbar, then posts refreshDownloadVideo after 100 ms; onResume and
 * onRefresh post the same call. refreshDownloadVideo asks the permission library for storage
 * access and, once it is granted, runs init, which creates a fresh list, binds views and either
 * requests permissions through the platform or calls fatch_video. fatch_video queries, sorts and
 * binds the adapter, so it relies on init having assigned al_video, recyclerView and the layouts
 * first. Back press leaves for HomeBrowserAc, optionally after an interstitial ad.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.shimmer.ShimmerFrameLayout;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Adapter.VideoDDD;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.PermissionUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements OnRefreshListener so the swipe layout wired up in init calls onRefresh on this
 * activity.
 */
public class DownloadVideoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private VideoDDD obj_adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every init, so each reload rebuilds the results instead of adding
     * to the previous ones; VideoDDD receives this same list instance.
     */
    private ArrayList<Model_Video> al_video;
    /**
     * Created in onCreate and shared by onCreate, onResume and onRefresh to post delayed reloads
     * on the main thread.
     */
    private Handler handler;
    private LinearLayout layout_vDownload;
    /**
     * Assigned only in init, so onRefresh and onGranted use it after init has run.
     */
    public SwipeRefreshLayout mSwipeToRefresh;
    /**
     * Passed to requestPermissions in init and matched in onRequestPermissionsResult to recognise
     * the answer to that request.
     */
    private int PERMISSION_REQUEST_CODE = 1000;
    private RelativeLayout adContainerView, adContainerPlaylist;
    final int adFrameLayoutSize = 300;
    private int deviceHeight = 0, screenwidth = 0;
    Toolbar toolbar;
    ShimmerFrameLayout main_act_banner;
    FrameLayout frameLayout;

    /**
     * super is never called, so back does not finish this activity; every path ends by starting
     * HomeBrowserAc, either directly or from an ad callback.
     */
    @Override
    public void onBackPressed() {
        // The flag decides whether an interstitial is tried first; the ad mode then picks the
        // network, and any value other than admob (case ignored) takes the Facebook path.
        if (FilesVariableData.backpressed_is_Inter) {
            if (FilesVariableData.ad_mode_backpressed.equalsIgnoreCase("admob")) {
                if (icFullAd.isInternetOn(DownloadVideoActivity.this)) {
                    // Navigation sits inside the callback, so it happens only when icFullAd
                    // invokes callbackCall.
                    icFullAd.getInstance().loadintertialads(DownloadVideoActivity.this, FilesVariableData.backpressed_admob_inter_id, new icFullAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(DownloadVideoActivity.this, HomeBrowserAc.class);
                            startActivity(i);
                        }
                    });

                } else {
                    // Without a connection the ad is skipped and navigation happens at once.
                    Intent i = new Intent(DownloadVideoActivity.this, HomeBrowserAc.class);
                    startActivity(i);
                }
            } else {

                if (icFullAdFacebook.isInternetOn(DownloadVideoActivity.this)) {
                    // Mirrors the admob branch, using icFullAdFacebook and its own interstitial
                    // id.
                    icFullAdFacebook.getInstance().loadintertialads(DownloadVideoActivity.this, FilesVariableData.backpressed_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(DownloadVideoActivity.this, HomeBrowserAc.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(DownloadVideoActivity.this, HomeBrowserAc.class);
                    startActivity(i);
                }
            }
        } else {
            Intent i = new Intent(DownloadVideoActivity.this, HomeBrowserAc.class);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);

        // In this ad mode the link opens as soon as the activity is created, before the rest of
        // the screen is wired up.
        if (FilesVariableData.ad_mode_Downloaddd.equalsIgnoreCase("qureka")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle b = new Bundle();
                // A SESSION extra, even with a null binder, marks the intent as a Custom Tabs
                // request, so a supporting browser opens the link in a tab tinted with the toolbar
                // colour.
                b.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(b);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Pinning the package forces that browser; if starting it throws, the catch
                // repeats the intent without setPackage so any app handling ACTION_VIEW can take
                // it.
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, b);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle b = new Bundle();
                b.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(b);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, b);
            }
        }

        adContainerView = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Both fields are looked up from the same id, so the background set on adContainerView and
        // the banner added to adContainerPlaylist end up in one view.
        adContainerPlaylist = (RelativeLayout) findViewById(R.id.adViewContainer);
        main_act_banner = (ShimmerFrameLayout) findViewById(R.id.main_act_banner);
        // Banner choice: admob builds an adaptive banner, qureka only reveals the shimmer view
        // whose click listener opens the link, and any other mode loads a Facebook banner.
        if (FilesVariableData.MYdownload_banner_display) {
            if (FilesVariableData.ad_mode_banner_MYdownload.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.creteadadaptiveBanner(DownloadVideoActivity.this, adContainerPlaylist, FilesVariableData.MYdownload_admob_baneer_id);
            } else if (FilesVariableData.ad_mode_banner_MYdownload.equalsIgnoreCase("qureka")) {
                main_act_banner.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setBackgroundResource(R.drawable.blackborder_ad);
                TemplateAds.createFBLoadBanner(DownloadVideoActivity.this, adContainerPlaylist, FilesVariableData.MYdownload_facebook_banner_id);
            }
        }

        // The listener is attached in every mode; within this method only the qureka branch above
        // makes the view visible.
        main_act_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle b = new Bundle();
                    b.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(b);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intent, b);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle b = new Bundle();
                    b.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(b);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intent, b);
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.download_manager_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Up navigation finishes the activity, unlike back, which starts HomeBrowserAc instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first load is posted 100 ms later rather than run inline; onResume, which follows
        // onCreate, posts another, so a first launch loads twice.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDownloadVideo();
            }
        }, 100);
    }

    /**
     * Resets the list and rebinds the views on each call, then either loads videos or asks for
     * storage permission.
     */
    public void init() {

        al_video = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rAll_download_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layout_vDownload = (LinearLayout) findViewById(R.id.linear_dVideo);
        mSwipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.sLayout_download_video);
        mSwipeToRefresh.setOnRefreshListener(this);
        // The request branch runs only when neither permission is granted; if at least one is
        // granted the query runs directly. Below API 23 that branch does nothing.
        int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if ((writeResult != PackageManager.PERMISSION_GRANTED && readResult != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The settings dialog appears only when PermissionUtils flags both permissions;
                // otherwise the platform request is made and its answer arrives in
                // onRequestPermissionsResult.
                if (PermissionUtils.neverAskAgainSelected(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.neverAskAgainSelected(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    displayNeverAskAgainDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            }
        } else {
            fatch_video();
        }
    }

    /**
     * Must run after init, which creates al_video and finds the views used here.
     */
    public void fatch_video() {
        final String columns[] = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED

        };

        // LIKE with %VideoDownload% keeps rows whose file path contains that text anywhere, for
        // example /storage/emulated/0/VideoDownload/clip.mp4, and SQLite LIKE ignores ASCII case.
        // Rows arrive ordered by DATE_TAKEN descending but are re-sorted below.
        final Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DATA + " like?", new String[]{"%VideoDownload%"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is absent
        // from the cursor.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int column_title = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int column_duraion = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int column_size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        // thum and column_index_data both resolve the DATA column, so the thumb field receives the
        // same file path as str_path.
        int thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int date = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);

        // Each row becomes one Model_Video; DATE_MODIFIED is kept in its string form, and that
        // string is what the sort compares.
        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(column_index_data);
            Log.d("dddkkkddd:::--->", "---Column---" + videoPath);
            Log.d("dddkkk:::--->", "---Folder---" + cursor.getString(column_index_folder_name));
            Log.d("dddkkk:::--->", "---column_id---" + cursor.getString(column_id));
            Log.d("dddkkk:::--->", "---column_title---" + cursor.getString(column_title));
            Log.d("dddkkk:::--->", "---column_duraion---" + cursor.getString(column_duraion));
            Log.d("dddkkk:::--->", "---thum---" + cursor.getString(thum));
            Model_Video obj_model = new Model_Video();
            obj_model.setStr_path(videoPath);
            obj_model.setStr_thumb(cursor.getString(thum));
            obj_model.setStr_title(cursor.getString(column_title));
            obj_model.setStr_duration(cursor.getString(column_duraion));
            obj_model.setStr_size(cursor.getString(column_size));
            obj_model.setStr_date(cursor.getString(date));
            File f = new File(videoPath);
            al_video.add(obj_model);
        }
        // The cursor can close here because every value needed has already been copied into the
        // models.
        cursor.close();
        Log.d("dddkkkddd:::--->", "---LIST---" + al_video.size());

        // Sorting happens before the adapter receives the list, so rows are displayed in sorted
        // order.
        shorArraylist(al_video);
        obj_adapter = new VideoDDD(this, al_video);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();

        // An empty result hides the swipe layout and shows layout_vDownload; with the swipe layout
        // gone, reloads then come from onResume rather than a pull gesture.
        if (al_video.size() == 0) {
            Log.d("kkklll--->", "---000---");
            mSwipeToRefresh.setVisibility(View.GONE);
            layout_vDownload.setVisibility(View.VISIBLE);
        } else {
            Log.d("kkklll--->", "---111---");
            mSwipeToRefresh.setVisibility(View.VISIBLE);
            layout_vDownload.setVisibility(View.GONE);
        }
    }

    //sorts videos by modification date, newest first
    public void shorArraylist(ArrayList<Model_Video> lis) {
        for (int i = 0; i < lis.size(); i++) {
            Collections.sort(lis, new Comparator<Model_Video>() {
                @Override
                public int compare(Model_Video p1, Model_Video p2) {
                    String date1 = p1.getStr_date();
                    String date2 = p2.getStr_date();
                    // Compares the strings as text, p2 against p1, so the larger string goes
                    // first: with dates 20 and 35, 35.compareTo(20) is positive and the 35 item
                    // leads. A null date would make compareTo throw a NullPointerException.
                    return date2.compareTo(date1);

                }
            });

        }

    }

    ///For Refresh Download Video
    @Override
    public void onRefresh() {
        // The spinner is cleared immediately, and the reload runs 100 ms later through the same
        // path onResume uses.
        mSwipeToRefresh.setRefreshing(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDownloadVideo();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so videos finished while the user was away appear
        // without a manual refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDownloadVideo();
            }
        }, 100);
    }

    ///Points the user to the app settings to enable storage permission
    private void displayNeverAskAgainDialog() {
        // Not cancelable, so the user must choose between opening settings and leaving the screen.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Storage permission is require to download videos.Settings screen.\n\nSelect Permissions -> Enable permission");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's details page, addressed by a package: URI built from
                // getPackageName.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", (DownloadVideoActivity.this).getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel closes the activity, since the list cannot load without storage access.
                finish();
            }
        });
        dialog.show();
    }

    //For storage permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; for the request made in init that entry is
        // WRITE_EXTERNAL_STORAGE, so the list loads when write access is granted.
        if (PERMISSION_REQUEST_CODE == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(DownloadVideoActivity.this, "Permission granted successfully", Toast.LENGTH_LONG).show();
                // Called directly rather than through init; it relies on init having already
                // assigned al_video and the views before it made the request.
                fatch_video();
            } else {
                // Records a status for both permissions through PermissionUtils, whose
                // neverAskAgainSelected check in init decides on the next load whether the
                // settings dialog is shown.
                PermissionUtils.setShouldShowStatus(DownloadVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setShouldShowStatus(DownloadVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        }
    }

    public void refreshDownloadVideo() {
        // The permission library requests the storage permissions only if needed and calls
        // onGranted once they are held; init then reloads everything and the spinner is cleared
        // afterwards.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        init();
                        mSwipeToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
    }
}
