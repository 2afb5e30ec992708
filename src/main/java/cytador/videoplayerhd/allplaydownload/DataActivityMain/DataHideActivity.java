/*
 * Runs the screen that lists hidden videos and lets the user play, share, inspect or unhide them.
 * getHideVideoFiles scans a fixed hidden folder on external storage into Model_Video rows: each
 * non-empty subfolder becomes a folder row, and each top-level file with a video extension becomes
 * a file row. init sorts those rows and hands them to the inner adapter. Selection lives in two
 * stores, the adapter's SparseBooleanArray and each row's isSelected flag with countSelected, and
 * BottomMenuHandlar shows the bottom bar from the array's count. Unhiding confirms in a dialog,
 * moves the files in the UnLockVideo task, then reloads the list on the UI thread.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.VideoMetaData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.LoginPreferenceManager;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.Preferenc;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SortingHideVideoCallBack;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SortingHideVideoDialogue;
import org.apache.commons.io.FilenameUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh, which rebuilds the whole
 * list through init.
 */
public class DataHideActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{

    public RecyclerView hidevideorView;
    public NewHideVideoAdapter newHideVideoAdapter;
    /**
     * Records the row last touched in selection mode: a tap stores its file path, while a long
     * press or the popup's unhide stores its parent-folder path.
     */
    public String folderPath;
    public boolean isSelectAll = false;
    public Preferenc preferenc;
    public ProgressDialog progressDialog;

    /**
     * checkhidevideo is static, so whatever sets it makes the next onResume call init;
     * check_button3 mirrors whether the bottom bar is visible, and onBackPressed reads it.
     */
    public static boolean checkhidevideo = false, check_button3 = false;
    LinearLayout all_select_layout, bottom_main_layout, unhide_layout, share_layout;
    /**
     * Static and rebuilt by init and refreshAdapter; the adapter holds this same list, so an index
     * here matches an adapter position and a key in its selection array.
     */
    public static ArrayList<Model_Video> hideVideo;
    /**
     * Assigned the adapter's own list reference rather than a copy, so it always shows the rows
     * currently on screen.
     */
    public static ArrayList<Model_Video> sendHideVideo;

    ShimmerFrameLayout main_act_banner;
    public SwipeRefreshLayout refresh_all_video;
    private RelativeLayout hintNoHideVideoLayout;
    private RelativeLayout adContainerView,adContainerPlaylist;
    private SortingHideVideoCallBack sortingHideVideoCallBack;
    /**
     * Counts rows whose isSelected flag is true; selectSingleVideo raises and lowers it, and
     * removeSelection sets it back to zero.
     */
    private int countSelected = 0;
    /**
     * While multi_select_flag is true a row tap toggles selection instead of opening the player.
     */
    boolean isSingleSelection = false, multi_select_flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden);

        // When the saved ad mode matches this one value, the configured link opens as soon as the
        // screen is created, before any of the screen's own views are set up.
        if (FilesVariableData.ad_mode_lastsave.equalsIgnoreCase("qureka"))
        {

            try
            {
                // The Custom Tabs session extra with a null binder marks this plain VIEW intent as
                // a custom tab request, and the toolbar colour extra tints that tab.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
                int toolbarColor = getResources().getColor(R.color.colorPrimary);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Pinning a browser package makes startActivity throw if that package is missing,
                // which drops into the catch below.
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, bundle);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Builds the same intent without a package, so the system picks any app that can
                // handle the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
                int toolbarColor = getResources().getColor(R.color.colorPrimary);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, bundle);
            }

        }


        // Both lookups use the same view id, so every banner branch below draws into one
        // container.
        adContainerView = (RelativeLayout) findViewById(R.id.adViewContainer);
        adContainerPlaylist = (RelativeLayout) findViewById(R.id.adViewContainer);
        main_act_banner = (ShimmerFrameLayout) findViewById(R.id.main_act_banner);
        // Exactly one branch runs when the banner is enabled: the admob mode loads an adaptive
        // banner, the matching link mode only reveals the shimmer view, and any other value gets a
        // bordered container filled by TemplateAds.
        if (FilesVariableData.Hidevideo_banner_display)
        {
            if (FilesVariableData.ad_mode_banner_Hidevideo.equalsIgnoreCase("admob"))
            {
                DesingAdmobTemplte.creteadadaptiveBanner(this, adContainerPlaylist, FilesVariableData.Hidevideo_admob_baneer_id);
            }
            else if (FilesVariableData.ad_mode_banner_Hidevideo.equalsIgnoreCase("qureka"))
            {
                main_act_banner.setVisibility(View.VISIBLE);
            }
            else
            {
                adContainerView.setBackgroundResource(R.drawable.blackborder_ad);
                TemplateAds.createFBLoadBanner(this, adContainerPlaylist, FilesVariableData.Hidevideo_facebook_banner_id);
            }

        }


        // The listener is attached whichever branch ran, but the shimmer view can only be tapped
        // when the branch above made it visible.
        main_act_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    int toolbarColor = getResources().getColor(R.color.colorPrimary);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intent, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    int toolbarColor = getResources().getColor(R.color.colorPrimary);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intent, bundle);

                }

            }
        });



        // The up arrow routes through onSupportNavigateUp to onBackPressed, so it also clears an
        // active selection before it leaves the screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_nHidden);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.nhidden);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenc = new Preferenc(this);
        hidevideorView = (RecyclerView) findViewById(R.id.rAll_hide_Video);
        hidevideorView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        refresh_all_video = (SwipeRefreshLayout) findViewById(R.id.sLayout_hide_video);
        refresh_all_video.setOnRefreshListener(this);
        hintNoHideVideoLayout = (RelativeLayout) findViewById(R.id.hintNoHideVideoLayout);
        bottom_main_layout = (LinearLayout) findViewById(R.id.bMain_hide_video);
        all_select_layout = (LinearLayout) findViewById(R.id.all_select_layout_hide_video);
        unhide_layout = (LinearLayout) findViewById(R.id.unhide_layout_hide_video);
        share_layout = (LinearLayout) findViewById(R.id.share_layout_hide_video);
        // init touches the recycler, the hint layout and the bottom-bar views, so it has to run
        // after every findViewById above.
        init();
    }

    /**
     * Rebuilds the list from disk, switches between the list and the empty hint, applies the saved
     * sort and then the folders-first order, and installs a fresh adapter. A fresh adapter starts
     * with an empty selection array, and the rows are new objects with isSelected false, so every
     * reload drops any selection.
     */
    public void init()
    {

        hideVideo = new ArrayList<>();
        hideVideo = getHideVideoFiles();

        // With no rows, the list is hidden and the hint is shown, and selection mode is turned off
        // so a tap cannot toggle a row that is gone.
        if (hideVideo.size() < 1)
        {
            hidevideorView.setVisibility(View.GONE);
            multi_select_flag = false;
            hintNoHideVideoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            hintNoHideVideoLayout.setVisibility(View.GONE);
            hidevideorView.setVisibility(View.VISIBLE);
        }
        // Sorts hideVideo in place by the sort name and type saved in LoginPreferenceManager.
        new SortingHideVideoDialogue(getApplicationContext(), hideVideo, sortingHideVideoCallBack)
                .Sorting(LoginPreferenceManager.GetStringData(this, SortingHideVideoDialogue.SortingName), LoginPreferenceManager.GetStringData(this, SortingHideVideoDialogue.SortingType));
        // Collections.sort is stable, so moving folders ahead of files keeps the saved sort inside
        // each group; for example [b.mp4, Trip/, a.mp4] becomes [Trip/, b.mp4, a.mp4].
        getFirstHiddenAlbum();
        newHideVideoAdapter = new NewHideVideoAdapter(getApplicationContext(), hideVideo, this);
        hidevideorView.setAdapter(newHideVideoAdapter);
        refresh_all_video.setRefreshing(false);
        // Re-attaching the bottom-bar listeners on every call replaces the previous ones; they
        // read the adapter field, so they reach the adapter installed just above.
        onBottomMenuClickEvent();
        // The new adapter has no selection, so this hides the bar and clears check_button3.
        BottomMenuHandlar();

    }

    /**
     * Unhide works from these isSelected flags, which only selectSingleVideo sets, and from the
     * adapter's SparseBooleanArray, which select-all fills and which drives the count, share and
     * the bottom bar.
     */
    public ArrayList<Model_Video> getSelected()
    {
        // Each index is added at most once, even when it is set in both stores;
        // SparseBooleanArray.get returns false for an absent key. For example, a long-pressed row
        // 0 and a row 2 chosen by select-all give [row0, row2].
        ArrayList<Model_Video> HList = new ArrayList<>();
        int i, len = hideVideo.size();
        for (i = 0; i < len; ++i)
        {
            if (hideVideo.get(i).isSelected || newHideVideoAdapter.getSelectedIds().get(i))
            {
                HList.add(hideVideo.get(i));
            }
        }
        return HList;
    }

    /**
     * Yes hands the current selection to UnLockVideo, while No and any other cancel clear the
     * selection through removeSelection.
     */
    public void unlockVideoDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(" Unlock Video ");

        builder.setMessage("Are you sure you want to unlock downloader?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                isSelectAll = false;
                isSingleSelection = false;
                // The selection is collected into its own list before the task starts, so the task
                // works on that list even if the on-screen selection changes later.
                ArrayList<Model_Video> al_hv = getSelected();
                UnLockVideo unLockVideo = new UnLockVideo(al_hv);
                // execute returns at once; onPreExecute shows the blocking spinner while
                // doInBackground moves the files.
                unLockVideo.execute();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Successfully UnHide Video", Toast.LENGTH_LONG).show();
                Random r = new Random();
                int slectType = r.nextInt(2);
                Log.d("r---", "r numbver - " + slectType);
                newHideVideoAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                newHideVideoAdapter.removeSelection();
                dialog.cancel();
            }
        });
        // Covers cancels that do not go through the No button, such as the back key, so the
        // selection is cleared in those cases too.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                newHideVideoAdapter.removeSelection();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Flips the row's isSelected flag and keeps countSelected in step. Example: a long press on
     * row 3 flips it to true and the count to 1; tapping it again flips it back and the count to
     * 0, which leaves selection mode. Row handlers call toggleSelection first, so the adapter's
     * array flips along with the flag.
     */
    public void selectSingleVideo(ArrayList<Model_Video> hVideoList, int pos)
    {
        isSingleSelection = true;
        hVideoList.get(pos).isSelected = !hVideoList.get(pos).isSelected;

        if (hVideoList.get(pos).isSelected)
            countSelected += 1;
        else
            countSelected -= 1;

        // Uses <= rather than == so a count that went below zero still ends selection mode.
        if (countSelected <= 0)
        {
            isSingleSelection = false;
            isSelectAll = false;
            hideView();
        }

        newHideVideoAdapter.notifyDataSetChanged();
    }


    public void visibleView()
    {

        multi_select_flag = true;

    }

    private void hideView()
    {

        multi_select_flag = false;

    }

    /**
     * Called from UnLockVideo.doInBackground on a worker thread; runOnUiThread posts the rebuild
     * to the main thread, where RecyclerView adapters must be changed.
     */
    public void refreshAdapter()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike init, this path does not apply the saved sort or switch the empty-list
                // hint; only the folders-first order is applied.
                hideVideo = new ArrayList<>();
                hideVideo = getHideVideoFiles();
                getFirstHiddenAlbum();
                newHideVideoAdapter = new NewHideVideoAdapter(getApplicationContext(), hideVideo, DataHideActivity.this);
                hidevideorView.setAdapter(newHideVideoAdapter);
                refresh_all_video.setRefreshing(false);
                onBottomMenuClickEvent();
                BottomMenuHandlar();
            }
        });
    }

    /**
     * Sorts hideVideo in place so folder rows come before file rows.
     */
    public void getFirstHiddenAlbum()
    {
        Collections.sort(hideVideo, new Comparator<Model_Video>()
        {
            @Override
            public int compare(Model_Video s1, Model_Video s2)
            {
                // The arguments are swapped so true ranks first: for a folder s1 and a file s2,
                // compare(false, true) returns -1 and s1 goes ahead.
                return Boolean.compare(s2.isDirectory, s1.isDirectory);
            }
        });
    }

    /**
     * Builds one row for each non-empty subfolder and one for each top-level file with a listed
     * video extension, reading only the fixed ".MyGallery/downloader" folder under the external
     * storage root.
     */
    public ArrayList<Model_Video> getHideVideoFiles()
    {
        Log.d("kkkkk:::===>", "---000---");
        preferenc = new Preferenc(this);
        ArrayList<Model_Video> HVList = new ArrayList<>();
        File filess = new File(Environment.getExternalStorageDirectory() + File.separator + ".MyGallery/downloader/");
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // yields an empty list.
        File[] filelist = filess.listFiles();
        if (filelist != null)
        {
            Log.d("kkkkk:::===>", "---111---");
            for (File f : filelist)
            {
                if (f != null)
                {
                    Log.d("kkkkk:::===>", "---222---");
                    if (f.isDirectory())
                    {
                        Log.d("kkkkk:::===>", "---333---");
                        Model_Video mVideo = new Model_Video();
                        String fFolderName = f.getParent();
                        // Keeps the text after the last slash, so ".../downloader/Trip" gives
                        // "Trip".
                        String fname = f.getPath().substring(f.getPath().lastIndexOf("/") + 1);
                        ArrayList<Model_Video> subFileList = new ArrayList<>();
                        // Every child of the subfolder becomes a sub-row, whatever its extension.
                        for (File ff : f.listFiles())
                        {
                            Log.d("kkkkk:::===>", "---444---");
                            String fFolderName1 = ff.getParent();
                            String fname1 = ff.getPath().substring(ff.getPath().lastIndexOf("/") + 1);
                            Model_Video mSubVideo = new Model_Video();
                            mSubVideo.isDirectory = false;
                            mSubVideo.str_title = fname1;
                            mSubVideo.str_fpath = fFolderName1;
                            mSubVideo.str_path = ff.getPath();
                            mSubVideo.isSelected = false;
                            subFileList.add(mSubVideo);
                        }
                        if (subFileList.size() > 0)
                        {
                            Log.d("kkkkk:::===>", "---555---");
                            mVideo.setSubFile(subFileList);
                            mVideo.isDirectory = true;
                            mVideo.str_title = fname;
                            mVideo.str_fpath = f.getPath();
                            // The folder row takes its first child's path, so the adapter draws
                            // that file's thumbnail and size for the folder.
                            mVideo.str_path = subFileList.get(0).str_path;
                            mVideo.isSelected = false;
                            HVList.add(mVideo);

                        } else {
                            Log.d("kkkkk:::===>", "---6666---");
                            // A subfolder with no children is deleted, so it is not listed on the
                            // next scan either.
                            f.delete();
                        }
                    } else {
                        Log.d("kkkkk:::===>", "---777---");

                        String fName = f.getPath().substring(f.getPath().lastIndexOf("/") + 1); //get filename
                        File file = new File(f.getParent());
                        String fFolderName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                        // The check is case-sensitive with only these spellings, so "clip.mp4" and
                        // "clip.MP4" match but "clip.Mp4" or an ".avi" file is skipped.
                        if (fName.endsWith(".mp4") || fName.endsWith(".MP4") || fName.endsWith(".3gp") || fName.endsWith(".3GP") || fName.endsWith(".mkv") || fName.endsWith(".MKV")) {
                            Model_Video mVideo = new Model_Video();
                            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                            String fDuration = null;
                            // If the retriever cannot read the file, fDuration stays null and the
                            // row is still added.
                            try {
                                metadataRetriever.setDataSource(getApplicationContext(), Uri.parse(f.getPath()));
                                fDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                metadataRetriever.release();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mVideo.str_title = fName;
                            mVideo.str_path = f.getPath();
                            mVideo.str_duration = fDuration;
                            mVideo.str_fpath = file.getPath();

                            Log.d("kkkkk:::===>", "---777---Name-" +fName);
                            Log.d("kkkkk:::===>", "---777---Path-" +f.getPath());
                            Log.d("kkkkk:::===>", "---777---Time-" +fDuration);
                            Log.d("kkkkk:::===>", "---777---FPath-" +file.getPath());

                            mVideo.isDirectory = false;
                            mVideo.isSelected = false;
                            HVList.add(mVideo);

                        }
                    }
                }
            }
        }
        return HVList;
    }

    /**
     * Wires the select-all, unhide and share actions of the bottom bar.
     */
    public void onBottomMenuClickEvent()
    {
        all_select_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Works as a toggle: with 5 rows and 2 selected the loop selects all 5, and
                // pressing again with 5 of 5 selected clears them all.
                if (newHideVideoAdapter.getSelectedCount() == hideVideo.size())
                {
                    newHideVideoAdapter.removeSelection();

                } else {
                    for (int i = 0; i < hideVideo.size(); i++)
                    {
                        // Select-all fills only the adapter's array; isSelected and countSelected
                        // stay as they were. Each selectView call rebinds the list and updates the
                        // bar.
                        newHideVideoAdapter.selectView(i, true);

                        boolean hasCheckedItems = newHideVideoAdapter.getSelectedCount() > 0;
                        if (hasCheckedItems && bottom_main_layout.getVisibility() == View.GONE)
                            bottom_main_layout.setVisibility(View.VISIBLE);
                        else if (!hasCheckedItems && bottom_main_layout.getVisibility() == View.VISIBLE)
                            bottom_main_layout.setVisibility(View.GONE);

                    }
                }

            }
        });

        unhide_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getSelected checks both stores, so a row marked in either one counts here.
                if (getSelected().size() > 0)
                {
                    unlockVideoDialog();

                } else {
                    Toast.makeText(getApplicationContext(), "Select Video", Toast.LENGTH_LONG).show();
                }
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the array is used here; selectView deletes keys instead of storing false,
                // so every value is true and every slot of selectedList gets filled.
                SparseBooleanArray mSelectedItemsIds = newHideVideoAdapter.getSelectedIds();
                int[] selectedList = new int[mSelectedItemsIds.size()];
                ArrayList<Model_Video> AList = new ArrayList<>();
                for (int i = 0; i < mSelectedItemsIds.size(); i++)
                {
                    if (mSelectedItemsIds.valueAt(i))
                    {
                        selectedList[i] = mSelectedItemsIds.keyAt(i);
                        mSelectedItemsIds.keyAt(i);
                        AList.add(hideVideo.get(selectedList[i]));
                    }
                }
                // Sends every selected file as a file Uri in one multiple-share intent.
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("video/*");
                ArrayList<Uri> files = new ArrayList<>();
                for (int i = 0; i < selectedList.length; i++)
                {
                    File file = new File(hideVideo.get(selectedList[i]).getStr_path());
                    Uri uri = Uri.fromFile(file);
                    files.add(uri);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                }
                startActivity(Intent.createChooser(intent, "share Video!"));
                // The selection is cleared right after the chooser is launched, without waiting
                // for a result.
                newHideVideoAdapter.removeSelection();
                BottomMenuHandlar();
            }
        });
    }

    /**
     * Decides from the adapter's array count alone whether the bar and check_button3 are on, so a
     * row selected only by its isSelected flag does not show the bar.
     */
    public void BottomMenuHandlar()
    {
        boolean hasCheckedItems = newHideVideoAdapter.getSelectedCount() > 0;

        if (hasCheckedItems)
        {
            bottom_main_layout.setVisibility(View.VISIBLE);
            check_button3 = true;
        } else {
            check_button3 = false;
            bottom_main_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores a boolean under the given key in the "PROJECT_NAME" preferences; both play paths pass
     * "shufflevideoplay" as false before they open the player.
     */
    public void setShuffleVideoPlay(String setPlay, boolean value)
    {
        // commit() writes synchronously, so the flag is stored before the
        // player activity starts.
        SharedPreferences sharedPreferences = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(setPlay, value);
        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hide_vmenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The add action opens VideoAllData; the result still comes from the superclass, so the up
        // arrow keeps its default handling.
        if (item.getItemId() == R.id.action_add_hvideo)
        {
            startActivity(new Intent(this, VideoAllData.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh()
    {
        // Stops the spinner first, then rebuilds everything through init.
        refresh_all_video.setRefreshing(false);
        init();
    }

    @Override
    public void onResume()
    {
        // When the static flag is set a full reload runs; otherwise the existing rows are only
        // rebound, which refreshes values read from disk such as file sizes.
        if (checkhidevideo)
        {
            Log.d("kkkkkk===>", "---000---");
            init();
        }
        if (newHideVideoAdapter != null)
        {
            try
            {
                newHideVideoAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // While the bottom bar is showing, back clears the selection instead of leaving the
        // screen.
        if (check_button3)
            newHideVideoAdapter.removeSelection();
        else
            super.onBackPressed();
    }

    /**
     * Moves each selected file out of the hidden folder. A file whose name matches a saved
     * original path goes back there; otherwise it goes to a "Gallery Backup" folder at the storage
     * root. A moved video is also added to the MediaStore.
     */
    public class UnLockVideo extends AsyncTask<Void, Void, Void>
    {
        ArrayList<Model_Video> patharraylist = new ArrayList<>();
        /**
         * Reset to true for each file and set to false once a saved original path matches, which
         * decides whether the backup folder is used.
         */
        private boolean isRecover = true;

        // constructor
        public UnLockVideo(ArrayList<Model_Video> patharraylist)
        {
            this.patharraylist = patharraylist;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Created on the UI thread and shown only while the activity is not finishing, since
            // showing a dialog for a finishing activity can fail.
            progressDialog = new ProgressDialog(DataHideActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
                Log.d("SSSSSS=====>", "===Show===");
            }

        }

        @Override
        public Void doInBackground(Void... params)
        {
            Log.d("SSSSSS=====>", "---000---");
            ArrayList<String> listData = new ArrayList<>();
            // "oldPath" holds the full original paths of hidden files, matched only by file name.
            // Example: hidden ".../downloader/a.mp4" and saved "/sdcard/DCIM/a.mp4" share the name
            // "a.mp4", so the file moves back to DCIM.
            listData = preferenc.getListString("oldPath");
            for (int i = 0; i < patharraylist.size(); i++)
            {
                Log.d("UUUUUU--->>>", "---111---");
                File currentFile = new File(patharraylist.get(i).getStr_path());

                String currentFileName = currentFile.getName();
                isRecover = true;
                for (int j = 0; j < listData.size(); j++)
                {
                    Log.d("UUUUUU--->>>", "---222---");
                    File oldName = new File(listData.get(j));
                    String oldFileName = oldName.getName();
                    if (currentFileName.equals(oldFileName))
                    {
                        Log.d("UUUUUU--->>>", "---333---");
                        isRecover = false;
                        // Recreates the original parent folder so the rename has somewhere to
                        // land.
                        oldName.getParentFile().mkdirs();
                        // If the rename fails, for example across file systems, the inner loop
                        // stops with isRecover already false, so the file stays hidden and is not
                        // moved to the backup folder.
                        if (!currentFile.renameTo(oldName)) break;
                        // The matched entry is removed and the list saved straight away, so
                        // entries already restored are gone even if a later file fails.
                        listData.remove(j);
                        preferenc.putListString("oldPath", listData);
                        ContentValues values = new ContentValues();
                        // Only the listed video extensions get a MediaStore row; other files are
                        // moved without one.
                        if (oldFileName.endsWith(".mp4") || oldFileName.endsWith(".MP4") || oldFileName.endsWith(".3gp") || oldFileName.endsWith(".3GP") || oldFileName.endsWith(".mkv") || oldFileName.endsWith(".MKV"))
                        {
                            Log.d("UUUUUU--->>>", "---444---");

                            currentFile.delete();
                            // DATA holds the new absolute path. MIME comes from the lowercased
                            // extension, so "MP4" is looked up as "mp4". DATE_ADDED is in seconds
                            // and DATE_TAKEN in milliseconds, so a clock of 5,000 ms stores 5 and
                            // 5000.
                            values.put(MediaStore.Video.Media.DATA,oldName.getPath());
                            Uri video = Uri.parse(oldName.getPath());
                            String fDuration = null;
                            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                            try
                            {
                                metadataRetriever.setDataSource(getApplicationContext(), video);
                                fDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                metadataRetriever.release();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            values.put(MediaStore.Video.Media.DURATION, fDuration);
                            values.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilenameUtils.getExtension(oldFileName).toLowerCase(Locale.ROOT)));
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                }
                if (isRecover)
                {
                    Log.d("UUUUUU--->>>", "---555---");
                    // Reached only when no saved path matched, for example for a file whose
                    // original path was never recorded.
                    File reoverFolder = new File(Environment.getExternalStorageDirectory() + "/" + "Gallery Backup");
                    if (!reoverFolder.exists())
                    {
                        Log.d("UUUUUU--->>>", "---666---");
                        reoverFolder.mkdirs();
                    }
                    File recover = new File(reoverFolder + "/" + currentFileName);
                    // A failed move skips to the next file and leaves this one in the hidden
                    // folder.
                    if (!currentFile.renameTo(recover)) continue;
                    currentFile.delete();
                    ContentValues values = new ContentValues();
                    if (currentFileName.endsWith(".mp4") || currentFileName.endsWith(".MP4") || currentFileName.endsWith(".3gp") || currentFileName.endsWith(".3GP") || currentFileName.endsWith(".mkv") || currentFileName.endsWith(".MKV")) {
                        values.put(MediaStore.Video.Media.DATA,recover.getPath());
                        Log.d("UUUUUU--->>>", "---777---");
                        Uri video = Uri.parse(recover.getPath());
                        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                        String fDuration = null;
                        try {
                            metadataRetriever.setDataSource(getApplicationContext(), video);
                            fDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            metadataRetriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        values.put(MediaStore.Video.Media.DURATION, fDuration);
                        values.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilenameUtils.getExtension(currentFileName).toLowerCase(Locale.ROOT)));
                        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }

            }

            // The reload is posted to the UI thread, and it rebuilds the list from disk, so files
            // that failed to move still appear.
            refreshAdapter();
            multi_select_flag = false;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            Log.d( "SSSSSS====>", "===Dismiss===");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Shows the rows of the list passed in, which is the activity's hideVideo, and keeps selected
     * positions in a SparseBooleanArray keyed by adapter position.
     */
    public class NewHideVideoAdapter extends RecyclerView.Adapter<NewHideVideoAdapter.ViewHolder>
    {
        /**
         * Kept in a field so the dialog's own cancel text can dismiss it.
         */
        AlertDialog alert_Detail = null;

        SparseBooleanArray mSelectedItemsIds;
        /**
         * The row chosen for details; MediaMetaDataTask reads it on its worker thread.
         */
        Model_Video modelVideo;
        ArrayList<Model_Video> al_video = new ArrayList<>();
        Context context;
        DataHideActivity hiddenActivity;
        /**
         * Position of the row whose popup was opened last; onMenuItemClick reads it.
         */
        int poss;

        // Constructor
        public NewHideVideoAdapter(Context context, ArrayList<Model_Video> al_video, DataHideActivity hiddenActivity)
        {

            this.al_video = al_video;
            this.context = context;
            this.hiddenActivity = hiddenActivity;
            mSelectedItemsIds = new SparseBooleanArray();
        }

        @NonNull
        @Override
        public NewHideVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewHideVideoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_videos, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final NewHideVideoAdapter.ViewHolder holder, final int i)
        {
            //get thumbnail from current video path and set
            Glide.with(context).
                    load(Uri.fromFile(new File(al_video.get(i).getStr_path()))).
                    placeholder(R.color.white).
                    override(200, 200).
                    centerCrop().
                    into(holder.iv_image);

            //name
            holder.video_fName.setText(al_video.get(i).getStr_title());

            //others task
            try
            {
                //get duration of video file
                holder.video_fDuration.setText(getDuration(Long.parseLong(al_video.get(i).getSet_duration()))); //duration is in millisec so it convert into hh:mm:ss

            } catch (Exception e) {
                // A null or non-numeric duration, as on a folder row, throws while parsing and
                // ends here, so no duration text is set during this bind.
                e.printStackTrace();
            }

            //get file size and set
            File file = new File(al_video.get(i).getStr_path());
            // File.length returns 0 for a missing file, which displays as "0.0 B".
            long filesize = file.length();
            holder.video_fSize.setText(humanReadableByteCount(filesize));

            //show selected view
            holder.select_layout.setVisibility(View.GONE);
            // An absent key reads as false, so only positions stored by selectView get the
            // selection overlay.
            if (mSelectedItemsIds.get(i))
            {
                holder.select_layout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.select_layout.setVisibility(View.GONE);
            }

            holder.rl_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // In selection mode a tap toggles the row; otherwise it opens the player at
                    // this position with the whole list.
                    if (multi_select_flag)
                    {
                        toggleSelection(i);
                        sendHideVideo = new ArrayList<>();
                        sendHideVideo = al_video;
                        Log.d("HHHH----", "-Item Click-");
                        // When selection came from select-all, a tap only toggles the array entry;
                        // otherwise the row's isSelected flag is flipped as well.
                        if (!isSingleSelection)
                        {
                            String fpath = sendHideVideo.get(i).getStr_path();
                            String file_extension = fpath.substring(fpath.lastIndexOf(".")); //get extension of file
                        } else {
                            folderPath = sendHideVideo.get(i).getStr_path();
                            visibleView();
                            selectSingleVideo(sendHideVideo, i);
                        }
                    }
                    else
                    {

                        // The player receives the path, the full list and the position, under the
                        // keys "videoItem", "videoList" and "posss".
                        hiddenActivity.setShuffleVideoPlay("shufflevideoplay", false);
                        Intent intent = new Intent(context, VideoViewActivity.class);
                        intent.putExtra("videoItem", al_video.get(i).getStr_path());
                        intent.putExtra("videoList", al_video);
                        intent.putExtra("posss", i);
                        hiddenActivity.startActivity(intent);
                    }
                }
            });

            // A long press always selects, whether or not selection mode was on, and returning
            // true consumes the event so the tap handler does not also run.
            holder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggleSelection(i);
                    sendHideVideo = new ArrayList<>();
                    sendHideVideo = al_video;
                    folderPath = sendHideVideo.get(i).getStr_fpath();
                    visibleView();
                    selectSingleVideo(sendHideVideo, i);

                    return true;
                }
            });

            // The popup needs the row position, which the holder stores on the adapter before the
            // menu is clicked.
            holder.mOtherMenu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    holder.showVideoFolderMorePopup(v,i);
                }
            });
        }

        /**
         * Shares one file as a file Uri through a system chooser.
         */
        public void share_Video(String path) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            hiddenActivity.startActivity(Intent.createChooser(share, "Share Video !!!"));

        }

        /**
         * Returns the live array; removeSelection swaps in a new instance, so a reference taken
         * earlier stops reflecting the selection.
         */
        public SparseBooleanArray getSelectedIds()
        {
            return mSelectedItemsIds;
        }

        /**
         * Replacing the array and clearing the rows' isSelected flags clears every selection at
         * once. The bottom bar is then hidden through BottomMenuHandlar.
         */
        public void removeSelection()
        {
            mSelectedItemsIds = new SparseBooleanArray();
            for (Model_Video video : al_video) video.isSelected = false;
            // Resetting the count lets selectSingleVideo start counting from zero the next time
            // selection mode starts.
            countSelected = 0;
            notifyDataSetChanged();
            multi_select_flag = false;
            hiddenActivity.BottomMenuHandlar();
        }

        /**
         * An absent position reads as false, so the first toggle selects it.
         */
        public void toggleSelection(int position)
        {
            selectView(position, !mSelectedItemsIds.get(position));
        }

        /**
         * Deleting keys instead of storing false keeps size() equal to the number of selected
         * rows, which select-all, share and the bar depend on.
         */
        public void selectView(int position, boolean value)
        {
            if (value)
                mSelectedItemsIds.put(position, value);
            else
                mSelectedItemsIds.delete(position);
            notifyDataSetChanged();

            // Selecting turns selection mode on, and clearing the last entry turns it off:
            // removing the only key leaves size 0, so the flag ends false.
            if (!multi_select_flag)
                multi_select_flag = true;
            if (getSelectedCount() <= 0)
                multi_select_flag = false;
            hiddenActivity.BottomMenuHandlar();
        }

        public int getSelectedCount()
        {
            return mSelectedItemsIds.size();
        }

        /**
         * Divides by 1024 at each step and reports the largest unit whose value is above 1, with
         * one decimal. Example: 1,572,864 bytes gives kb 1536 and mb 1.5, so "1.5 MB". Exactly
         * 1024 bytes gives kb 1.0, which is not above 1, so "1024.0 B".
         */
        public String humanReadableByteCount(long bytes)
        {
            double kb = (double) bytes;
            kb = kb / (1024);
            double mb = kb / 1024;
            double gb = mb / 1024;
            double tb = gb / 1024;
            // Setting the number format
            DecimalFormat format = new DecimalFormat("0.0");
            if (tb > 1)
                return format.format(tb).concat(" TB");
            else if (gb > 1)
                return format.format(gb).concat(" GB");
            else if (mb > 1)
                return format.format(mb).concat(" MB");
            else if (kb > 1)
                return format.format(kb).concat(" KB");
            else
                return format.format(bytes).concat(" B");  // return bytes

        }

        /**
         * Turns milliseconds into H:MM:SS, or MM:SS under one hour. Values that are zero, negative
         * or a full day or more give "00:00". Example: 3,725,000 ms is 3725 s, which gives hour 1,
         * min 2, sec 5 and so "1:02:05".
         */
        public String getDuration(long time)
        {
            String timestamp = "00:00";
            if (time > 0 && time < 24 * 60 * 60 * 1000) {
                int totalSec = (int) (time / 1000);
                int sec = totalSec % 60;
                int min = (totalSec / 60) % 60;
                int hour = totalSec / 3600;
                Formatter mFormatter = new Formatter(new StringBuilder(), Locale.getDefault());
                if (hour > 0) {
                    timestamp = mFormatter.format("%d:%02d:%02d", hour, min, sec).toString();
                } else {
                    timestamp = mFormatter.format("%02d:%02d", min, sec).toString();
                }

            }
            return timestamp;
        }

        @Override
        public int getItemCount() {
            return al_video.size();
        }

        // View Holder class
        public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener
        {
            ImageView iv_image, mOtherMenu;
            TextView video_fName, video_fDuration, video_fSize;
            RelativeLayout rl_select;
            FrameLayout select_layout;
            /**
             * The popup anchors to this view rather than to the menu icon that was tapped.
             */
            View mPopMenu;


            public ViewHolder(View itemView)
            {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.video_img_all_Videos);
                rl_select = (RelativeLayout) itemView.findViewById(R.id.mainlayout_all_Videos);
                video_fName = (TextView) itemView.findViewById(R.id.video_name_all_Videos);
                video_fDuration = (TextView) itemView.findViewById(R.id.video_duration_all_Videos);
                video_fSize = (TextView) itemView.findViewById(R.id.size_all_Videos);
                mPopMenu = itemView.findViewById(R.id.view_all_Videos);
                mOtherMenu = (ImageView) itemView.findViewById(R.id.menu_more_Videos);
                select_layout = (FrameLayout) itemView.findViewById(R.id.selection_bg_all_video);

            }

            /**
             * Stores the position on the adapter, not on the holder, so whichever popup opened
             * last decides which row the menu acts on.
             */
            public void showVideoFolderMorePopup(View view,int poss)
            {
                PopupMenu popup = new PopupMenu(new ContextThemeWrapper(view.getContext(), R.style.MyPopupMenu), mPopMenu);
                popup.inflate(R.menu.hpopmenu);
                popup.setOnMenuItemClickListener(this);
                popup.show();
                NewHideVideoAdapter.this.poss = poss;
            }

            /**
             * Play matches the row tap, unhide flips the row's isSelected flag so getSelected
             * includes it and then asks for confirmation, detail reads metadata in the background,
             * and share sends the single file.
             */
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.hv_play) {
                    Log.d("kkk--->", "Path---" + al_video.get(poss).getStr_path());
                    //Video play
                    hiddenActivity.setShuffleVideoPlay("shufflevideoplay", false);
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    intent.putExtra("videoItem", al_video.get(poss).getStr_path());
                    intent.putExtra("videoList", al_video);
                    intent.putExtra("posss", poss);
                    hiddenActivity.startActivity(intent);
                } else if (id == R.id.hv_unhide) {
                    sendHideVideo = new ArrayList<>();
                    sendHideVideo = al_video;
                    folderPath = sendHideVideo.get(poss).getStr_fpath();
                    selectSingleVideo(sendHideVideo, poss);
                    unlockVideoDialog();
                } else if (id == R.id.hv_detail) {
                    try {
                        modelVideo = al_video.get(poss);
                        MediaMetaDataTask mediaMetaDataTask = new MediaMetaDataTask();
                        mediaMetaDataTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id == R.id.hv_share) {
                    share_Video(al_video.get(poss).getStr_path());
                }
                return false;
            }

        }

        /**
         * Reads the duration, MIME type, title and frame size off the UI thread, then shows them
         * in a detail dialog; any failure returns null and no dialog appears.
         */
        class MediaMetaDataTask extends AsyncTask<Void, Void, VideoMetaData>
        {

            @Override
            public VideoMetaData doInBackground(Void... params) {
                try {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(modelVideo.getStr_path());
                    String fDuration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String Mime_type = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String Title = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

                    //fDuration
                    String duration = getDuration(fDuration == null ? 0 : Integer.parseInt(fDuration));
                    //dimension
                    String dimension;
                    // Dimension is written height first, so a 1920-wide, 1080-high video shows
                    // "1080 X 1920"; if either value is missing the field is null.
                    if (height != null && width != null) {
                        dimension = height + " X " + width;
                    } else
                        dimension = null;

                    //size
                    File file = new File(modelVideo.getStr_path());
                    long fSize = file.length();
                    Log.d("llllkkk---", "---path---" + modelVideo.getStr_path());
                    Log.d("llllkkk---", "---Title---" + Title);
                    Log.d("llllkkk---", "---Size---" + humanReadableByteCount(fSize));
                    Log.d("llllkkk---", "---Dur---" + duration);
                    VideoMetaData videoMetaData = new VideoMetaData(duration, Title, Mime_type, dimension, humanReadableByteCount(fSize));

                    // Release errors are ignored so a metadata result that was already read is
                    // still returned.
                    try {
                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                    return videoMetaData;
                } catch (Exception e) {
                    return null;
                }
            }


            @Override
            public void onPostExecute(VideoMetaData videoMetaData)
            {
                if (videoMetaData != null)
                {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DataHideActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.vdetaildialog, null);
                    TextView mCancel = (TextView) dialogView.findViewById(R.id.vDialog_Cancel);
                    mCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // alert_Detail is assigned below before show, so it is set by the time
                            // this text can be tapped.
                            alert_Detail.dismiss();
                        }
                    });
                    dialogBuilder.setView(dialogView);
                    TextView fname = (TextView) dialogView.findViewById(R.id.vDialog_Fname);
                    fname.setText(modelVideo.getStr_title());
                    TextView duration = (TextView) dialogView.findViewById(R.id.vDialog_Duration);
                    duration.setText(videoMetaData.getVideoDuration());
                    TextView fLocation = (TextView) dialogView.findViewById(R.id.vDialog_Location);
                    fLocation.setText(modelVideo.getStr_path());
                    TextView fSize = (TextView) dialogView.findViewById(R.id.vDialog_Size);
                    fSize.setText(videoMetaData.getFileSize());
                    TextView format = (TextView) dialogView.findViewById(R.id.vDialog_Format);
                    // Format shows the path's extension as written, such as "MP4", not the MIME
                    // type read above.
                    format.setText(FilenameUtils.getExtension(modelVideo.getStr_path()));
                    TextView resolution = (TextView) dialogView.findViewById(R.id.vDialog_resol);
                    resolution.setText(videoMetaData.getVideoDimension());
                    dialogBuilder.setCancelable(true);
                    alert_Detail = dialogBuilder.create();
                    alert_Detail.show();
                }
            }

        }

    }
}
