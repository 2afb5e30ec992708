/*
 * Binds a list of videos to rows that show a thumbnail, title, duration and size. Each row also
 * offers tap-to-play, long-press multi-selection, and a popup menu for play, delete, details,
 * share, rename, hide, copy and move. A tap is counted in preferences, and every so many taps an
 * interstitial ad is shown before the tap's action runs. Each nonzero multiple of folder_count
 * also reveals a native ad slot inside the row. The adapter shares fInVideoList with the hosting
 * VideoFolder and calls back into it to refresh, hide videos and update the bottom menu. The
 * position fields poss and modelVideo must be set by the menu before the dialogs and the metadata
 * task that read them run.
 */
package cytador.videoplayerhd.allplaydownload.MainAdapterData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.VideoMetaData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoFolder;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import org.apache.commons.io.FilenameUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

import lib.folderpicker.FolderPicker;

import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Lastvidecounter_admob_inter_id;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Lastvidecounter_facebook_inter_id;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Lastvidecounter_is_Inter;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Videoist_admob_native_id;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Videoist_facebook_native_id;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.Videoist_native_display;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.ad_mode_Lastvidecounter;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.ad_mode_native_Videoist;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.folder_count;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.live_inter_counter_for_last;
import static cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData.quera_link;

public class FolderInVideosAdapter extends RecyclerView.Adapter<FolderInVideosAdapter.ViewHolder> {
    Activity acttt;
    /**
     * Holds whichever dialog was created last, by renameDialog or by the details task; their
     * cancel and ok handlers dismiss through this field.
     */
    public AlertDialog aDialog = null;
    final int adFrameLayoutSize = 300;
    /**
     * Item whose details are requested; onMenuItemClick sets it before MediaMetaDataTask starts,
     * and both doInBackground and onPostExecute read it.
     */
    public Model_Video modelVideo;
    FrameLayout frameLayout;
    public Activity mContext;
    public VideoFolder fInVideo_activity;
    /**
     * Position of the row whose popup menu was opened last; showVideoFolderMorePopup writes it and
     * onMenuItemClick reads it.
     */
    public int poss;
    /**
     * When true, a row tap toggles selection instead of playing; selectView sets it and clears it
     * once no row is selected, and removeSelection clears it too.
     */
    public boolean multi_select_flag = false;
    /**
     * The list is kept by reference, and the whole list is also sent as the "videoList" extra when
     * a video is played, together with the tapped index.
     */
    public ArrayList<Model_Video> fInVideoList;
    /**
     * Keyed by adapter position; selectView stores only true values and deletes on false, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private int screenwidth = 0;
    private int deviceHeight = 0;

    /**
     * mContext serves preferences, Glide and inflation, while fInVideo_activity is used to start
     * activities, build dialogs and receive callbacks.
     */
    public FolderInVideosAdapter(ArrayList<Model_Video> fInVideoList, Activity mContext, VideoFolder fInVideo_activity) {
        this.fInVideoList = fInVideoList;
        this.mContext = mContext;
        this.fInVideo_activity = fInVideo_activity;
        mSelectedItemsIds = new SparseBooleanArray();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_all_videos, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Loads the thumbnail from the local file path; the launcher icon shows until Glide has a
        // frame.
        Glide.with(mContext).load(Uri.fromFile(new File(fInVideoList.get(position).getStr_path()))).placeholder(R.mipmap.ic_launcher).into(viewHolder.iv_image);
        viewHolder.video_fName.setText(fInVideoList.get(position).getStr_title());
        // Duration and size are stored as strings on the model and parsed here, so a non-numeric
        // value throws NumberFormatException during binding; for example "3725000" ms shows as
        // "1:02:05".
        viewHolder.video_fDuration.setText(getDuration(Long.parseLong(fInVideoList.get(position).getSet_duration())));
        // For example a size of "5242880" bytes shows as "5.0 MB".
        viewHolder.video_fSize.setText(humanReadableByteCount(Long.parseLong(fInVideoList.get(position).getStr_size())));
        viewHolder.select_layout.setVisibility(View.GONE);
        // SparseBooleanArray.get returns false for absent keys, so unselected rows hide the
        // overlay; both branches are set because holders are recycled from other positions.
        Boolean isSelected = mSelectedItemsIds.get(position);
        if (isSelected) {
            viewHolder.select_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.select_layout.setVisibility(View.GONE);
        }
        // The tap count lives in the "pref" file under "adcount_folder2". With
        // live_inter_counter_for_last at "3", taps store 1, 2 and 3; the fourth tap sees "3",
        // resets it to "0" and takes the ad branch. Every branch ends in the same action: toggle
        // selection in multi-select mode, otherwise open the player.
        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison is case-insensitive string equality, so the counter must be
                // written in the same plain decimal form as the configured value.
                if (getpreferences("adcount_folder2").equalsIgnoreCase(live_inter_counter_for_last)) {
                    SavePreferences("adcount_folder2", "0");
                    // The counter has already been reset, so when interstitials are disabled the
                    // tap simply acts at once below.
                    if (Lastvidecounter_is_Inter) {

                        // Only the mode string "admob" selects the AdMob helper; any other value
                        // falls through to the Facebook helper.
                        if (ad_mode_Lastvidecounter.equalsIgnoreCase("admob")) {

                            if (icFullAd.isInternetOn(mContext)) {
                                // The tap's action runs only inside callbackCall, so nothing opens
                                // or toggles until the helper invokes the callback.
                                icFullAd.getInstance().loadintertialads(mContext, Lastvidecounter_admob_inter_id, new icFullAd.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        if (multi_select_flag) {
                                            toggleSelection(position);
                                        } else {

                                            // Clears the shuffle flag in "PROJECT_NAME"
                                            // preferences before the player is opened.
                                            setShuffleVideoPlay("shufflevideoplay", false);
                                            Intent intent = new Intent(mContext, VideoViewActivity.class);
                                            intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                                            // The ArrayList goes in as a Serializable extra, which
                                            // requires every Model_Video element to be
                                            // serializable as well.
                                            intent.putExtra("videoList", fInVideoList);
                                            intent.putExtra("posss", position);
                                            fInVideo_activity.startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                // Without a connection the ad is skipped and the action runs
                                // immediately, so the tap still takes effect.
                                if (multi_select_flag) {
                                    toggleSelection(position);
                                } else {

                                    setShuffleVideoPlay("shufflevideoplay", false);
                                    Intent intent = new Intent(mContext, VideoViewActivity.class);
                                    intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                                    intent.putExtra("videoList", fInVideoList);
                                    intent.putExtra("posss", position);
                                    fInVideo_activity.startActivity(intent);
                                }
                            }


                        } else {


                            if (icFullAdFacebook.isInternetOn(mContext)) {
                                // Same pattern as the AdMob branch: the action is deferred until
                                // the helper calls back.
                                icFullAdFacebook.getInstance().loadintertialads(mContext, Lastvidecounter_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        if (multi_select_flag) {
                                            toggleSelection(position);
                                        } else {

                                            setShuffleVideoPlay("shufflevideoplay", false);
                                            Intent intent = new Intent(mContext, VideoViewActivity.class);
                                            intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                                            intent.putExtra("videoList", fInVideoList);
                                            intent.putExtra("posss", position);
                                            fInVideo_activity.startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                if (multi_select_flag) {
                                    toggleSelection(position);
                                } else {

                                    setShuffleVideoPlay("shufflevideoplay", false);
                                    Intent intent = new Intent(mContext, VideoViewActivity.class);
                                    intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                                    intent.putExtra("videoList", fInVideoList);
                                    intent.putExtra("posss", position);
                                    fInVideo_activity.startActivity(intent);
                                }
                            }
                        }

                    } else {


                        if (multi_select_flag) {
                            toggleSelection(position);
                        } else {

                            setShuffleVideoPlay("shufflevideoplay", false);
                            Intent intent = new Intent(mContext, VideoViewActivity.class);
                            intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                            intent.putExtra("videoList", fInVideoList);
                            intent.putExtra("posss", position);
                            fInVideo_activity.startActivity(intent);
                        }
                    }

                } else {

                    // On first use the stored value is the "0" default, so the counter starts from
                    // zero; it is parsed as an int before being incremented.
                    int count = Integer.parseInt(getpreferences("adcount_folder2")) + 1;
                    SavePreferences("adcount_folder2", "" + count);


                    if (multi_select_flag) {
                        toggleSelection(position);
                    } else {

                        setShuffleVideoPlay("shufflevideoplay", false);
                        Intent intent = new Intent(mContext, VideoViewActivity.class);
                        intent.putExtra("videoItem", fInVideoList.get(position).getStr_path());
                        intent.putExtra("videoList", fInVideoList);
                        intent.putExtra("posss", position);
                        fInVideo_activity.startActivity(intent);
                    }
                }

            }
        });
        // A long press toggles selection regardless of mode; selectView switches multi-select on.
        // Returning true consumes the event so the click listener does not also fire.
        viewHolder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(position);
                return true;
            }


        });
        viewHolder.mOtherMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this holder was bound.
                viewHolder.showVideoFolderMorePopup(v, position);
            }
        });


        // Shows the ad slot on rows whose position is a nonzero multiple of folder_count; with
        // "5", rows 5, 10 and 15 qualify while row 0 never does. A value of "0" would make the
        // modulo throw ArithmeticException.
        if (position % Integer.parseInt(folder_count) == 0 && position != 0) {

            // The ad container sits inside the same row layout, so the video item still shows; the
            // else branch hides it again for recycled holders.
            viewHolder.ll_ad.setVisibility(View.VISIBLE);

            // When native display is off, the container is still made visible but nothing is
            // loaded into it.
            if (Videoist_native_display) {
                if (ad_mode_native_Videoist.equalsIgnoreCase("admob")) {
                    DesingAdmobTemplte.Admobnative2(mContext, viewHolder.admob_native, Videoist_admob_native_id);
                } else {
                    // A third mode value shows the shimmer banner, which opens quera_link when
                    // clicked.
                    if (ad_mode_native_Videoist.equalsIgnoreCase("qureka")) {
                        viewHolder.qureka_banner.setVisibility(View.VISIBLE);
                    } else {
                        // Adds the border background, then loads the Facebook native ad into the
                        // row's NativeAdLayout.
                        viewHolder.hscrollContainer.setBackgroundResource(R.drawable.blackborder);
                        TemplateAds.loadNativeAd(mContext, viewHolder.nativeAdLayout, Videoist_facebook_native_id);
                    }
                }
            }


            // The listener is installed whatever the mode, but the banner is only visible in the
            // third mode.
            viewHolder.qureka_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The first attempt pins the intent to one browser package with custom-tabs
                    // extras. If starting it throws, for example because that package is absent,
                    // the catch block builds the same intent without setPackage so any ACTION_VIEW
                    // handler can open the link.
                    try {
                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                        Bundle bundle = new Bundle();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                            // A null binder under the session key marks the intent as a
                            // custom-tabs request with no session.
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);


                        }
                        customTabsIntent.putExtras(bundle);
                        customTabsIntent.putExtra(
                                "android.support.customtabs.extra.TOOLBAR_COLOR",
                                mContext.getResources().getColor(R.color.colorPrimary)
                        );

                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        customTabsIntent.setPackage("com.android.chrome");
                        customTabsIntent.setData(Uri.parse(quera_link));

                        // The same bundle is passed again as the activity options.
                        mContext.startActivity(customTabsIntent, bundle);


                    } catch (Exception e) {
                        e.printStackTrace();


                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                        Bundle bundle = new Bundle();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);


                        }
                        customTabsIntent.putExtras(bundle);
                        customTabsIntent.putExtra(
                                "android.support.customtabs.extra.TOOLBAR_COLOR",
                                mContext.getResources().getColor(R.color.colorPrimary)
                        );

                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        customTabsIntent.setData(Uri.parse(quera_link));

                        mContext.startActivity(customTabsIntent, bundle);


                    }
                }
            });

        } else {
            viewHolder.ll_ad.setVisibility(View.GONE);
        }

    }


    /**
     * Prefills an editor with the file's current name. On ok, the handler rebuilds the parent
     * directory, renames on disk, then updates the model's title and path and asks the host to
     * reload. The dialog stays open on validation errors so the user can correct the name.
     */
    public void renameDialog(final Model_Video modelVideo, final int position) {
        Log.d("rrrkkk:::--->", "111---Ranme---" + modelVideo.getStr_title());

        final AlertDialog.Builder builder = new AlertDialog.Builder(fInVideo_activity);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.rename_dialog, null);
        final EditText editText = view.findViewById(R.id.rename_edit);

        Log.d("rrrkkk:::--->", "000---Rename---" + modelVideo.getStr_title());

        // Takes the text after the last '/', so "/sdcard/Movies/a.mp4" gives "a.mp4"; with no
        // slash, lastIndexOf returns -1 and the whole path is used.
        final String fileName = modelVideo.getStr_path().substring(modelVideo.getStr_path().lastIndexOf('/') + 1, modelVideo.getStr_path().length());
        Log.d("rrrkkk:::--->", "111---Rename---" + fileName);

        editText.setText(fileName);
        // Puts the cursor after the full name, extension included.
        editText.setSelection(editText.getText().length());

        editText.requestFocus();
        TextView cancel = view.findViewById(R.id.rename_cancel);

        TextView ok = view.findViewById(R.id.rename_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean close = false;

                String newName = editText.getText().toString().trim();
                String FPath = "";
                // Joins every segment except the last, each followed by '/'.
                // "/sdcard/Movies/a.mp4" splits into "", "sdcard", "Movies", "a.mp4" and yields
                // "/sdcard/Movies/".
                String[] spliter = modelVideo.getStr_path().split("/");
                for (int i = 0; i < spliter.length; i++) {
                    if (i == spliter.length - 1) {
                        break;
                    }
                    FPath += spliter[i] + "/";
                }
                // The old file is built from the directory plus the title rather than plus
                // fileName, so this assumes the title equals the path's last segment.
                File oldFile = new File(FPath, modelVideo.getStr_title());
                oldFile.setWritable(true);
                // Every occurrence of fileName in the title is replaced; title "a.mp4" renamed to
                // "b.mp4" gives "b.mp4". The extension is kept only if the user leaves it in the
                // edited text.
                File newFile = new File(FPath, modelVideo.getStr_title().replace(fileName, newName));

                Log.d("rrrkkk:::--->", "111---Rename---" + newName);
                // Checks run in this order: empty name, unchanged name (just close), existing
                // target, then the actual rename; a failed renameTo falls through to the last
                // error.
                if (newName.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newName.equals(fileName)) {
                    close = true;
                } else if (newFile.exists()) {
                    editText.setError("File name already exists");
                } else if (oldFile.renameTo(newFile)) {
                    close = true;
                    // String.replace swaps all occurrences, turning path "/sdcard/Movies/a.mp4"
                    // into "/sdcard/Movies/b.mp4".
                    modelVideo.setStr_title(modelVideo.getStr_title().replace(fileName, newName));
                    modelVideo.setStr_path(modelVideo.getStr_path().replace(fileName, newName));
                    // Scan broadcasts for both paths let the media index drop the old entry and
                    // pick up the new one.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                    try {
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fInVideo_activity.refreshAllVideos();
                } else {
                    editText.setError("Invalid format");
                }
                if (close) {
                    aDialog.dismiss();
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // aDialog is assigned before show, so the cancel and ok handlers above can dismiss it.
        aDialog = builder.create();
        aDialog.show();
    }

    public void share_Video(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        fInVideo_activity.startActivity(Intent.createChooser(intent, "Share Video !!!"));
    }


    /**
     * The Yes button passes the path and position captured when the menu item was chosen to
     * deleteTmpFile.
     */
    public void showDeleteConfirmDialog(final Model_Video modelVideo, final int position) {

        AlertDialog alertDialog = new AlertDialog.Builder(fInVideo_activity, R.style.MyDialogTheme).create();
        alertDialog.setTitle("Delete Video");
        alertDialog.setMessage("Are You Sure Want To Delete Video?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                deleteTmpFile(modelVideo.getStr_path(), position);
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Removes the file, its media-store row and the list entry at position; position must still
     * point at the same item as vPath. When the file does not exist or cannot be deleted, only a
     * toast is shown and the list is left unchanged.
     */
    public void deleteTmpFile(String vPath, int position) {
        Log.d("kkk:::---", "All Videos---Size---" + fInVideoList.size());
        Log.d("kkk:::---", "vPath---0---" + vPath);
        for (int i = 0; i < fInVideoList.size(); i++) {
            Log.d("kkk:::---", "All Videos---0kk---" + fInVideoList.get(i).getStr_path());
        }
        File file = new File(vPath.toString());
        // The && short-circuits, so deletion is attempted only for an existing file, and a failed
        // delete takes the toast branch.
        if (file.exists() && file.delete()) {
            try {
                deleteFileFromMediaStore(fInVideo_activity.getContentResolver(), file);
                // This method calls no notify method itself; updating the displayed rows is left
                // to the host's refreshAllVideos.
                fInVideoList.remove(position);
                fInVideo_activity.refreshAllVideos();
                Log.d("kkk:::---", "All Videos---Size-After---" + fInVideoList.size());
                Toast.makeText(fInVideo_activity, "Video Delete Successfully...", Toast.LENGTH_SHORT).show();
                Random genRandom = new Random();
                int i = genRandom.nextInt(2);
                Log.d("r---", "r numbver - " + i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the file is gone so the scanner reconciles its index; the callback only
            // logs the result.
            MediaScannerConnection.scanFile(fInVideo_activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } else {
            Toast.makeText(fInVideo_activity, "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes media-store rows whose DATA column equals the canonical path. If none match and the
     * absolute path differs, for example under a symlinked storage root, it retries with the
     * absolute path. When canonicalisation throws, the absolute path is used and the retry is
     * skipped because both strings are equal.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }

    /**
     * Returns the live array, not a copy; removeSelection swaps in a new instance, so a reference
     * held from before that no longer updates.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Clears the selection, rebinds every row so overlays disappear, leaves multi-select mode and
     * lets the host update its bottom menu.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        fInVideo_activity.BottomMenuHandlar();
    }

    public void toggleSelection(int position) {
        // An absent key reads as false, so the first toggle selects the row and a second toggle
        // deselects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Any selection change switches multi-select on, and it switches off again when the count
     * drops to zero, so deselecting the last row exits the mode. notifyDataSetChanged rebinds
     * every row to refresh the overlays.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;
        }
        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }
        fInVideo_activity.BottomMenuHandlar();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }


    /**
     * Uses powers of 1024 with strict greater-than tests. 1536 bytes gives "1.5 KB", while exactly
     * 1024 bytes gives kilobytes of 1.0, fails the test and prints "1024.0 B". DecimalFormat
     * follows the default locale, so the decimal separator may be a comma.
     */
    public String humanReadableByteCount(long bytes) {
        double size = bytes;
        double kilobytes = size / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes).concat(" TB");
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes).concat(" GB");
        } else {
            if (megabytes > 1.0d) {
                return decimalFormat.format(megabytes).concat(" MB");
            }
            return kilobytes > 1.0d ? decimalFormat.format(kilobytes).concat(" KB") : decimalFormat.format(size).concat(" B");
        }
    }

    /**
     * Values at or below zero, or of a day or more, print "00:00". 3725000 ms is 3725 s: seconds
     * 5, minutes 62, hours 1, giving "1:02:05"; 65000 ms gives "01:05".
     */
    public static String getDuration(long millis) {
        if (millis <= 0 || millis >= 86400000) {
            return "00:00";
        }
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        int hours = minutes / 60;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes % 60, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes % 60, seconds).toString();
    }

    @Override
    public int getItemCount() {
        return fInVideoList.size();
    }

    /**
     * The holder is its own popup menu listener, but the chosen row comes from the adapter-wide
     * poss field rather than from the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        RoundedImageView iv_image;
        RelativeLayout rl_select, ll_ad;
        View mPopMenu;
        ImageView mOtherMenu;
        TextView video_fName, video_fDuration, video_fSize;
        NativeAdLayout nativeAdLayout;
        FrameLayout select_layout, admob_native;
        ShimmerFrameLayout qureka_banner;
        RelativeLayout hscrollContainer;

        public ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.video_img_all_Videos);
            rl_select = view.findViewById(R.id.mainlayout_all_Videos);
            video_fName = view.findViewById(R.id.video_name_all_Videos);
            video_fDuration = view.findViewById(R.id.video_duration_all_Videos);
            video_fSize = view.findViewById(R.id.size_all_Videos);
            mPopMenu = view.findViewById(R.id.view_all_Videos);
            ll_ad = view.findViewById(R.id.ll_ad);
            mOtherMenu = view.findViewById(R.id.menu_more_Videos);
            select_layout = view.findViewById(R.id.selection_bg_all_video);
            hscrollContainer = view.findViewById(R.id.hscrollContainer);

            admob_native = view.findViewById(R.id.admob_native);
            nativeAdLayout = view.findViewById(R.id.fb_native);
            qureka_banner = view.findViewById(R.id.qureka_banner);
        }

        public void showVideoFolderMorePopup(View view, int position) {
            // The popup is anchored to the row's mPopMenu view rather than to the tapped button,
            // and it is themed through a wrapper context.
            PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(view.getContext(), R.style.MyPopupMenu), mPopMenu);
            popupMenu.inflate(R.menu.avpopupmenu);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
            // poss is set after show(), which is still before any menu click is delivered, since
            // clicks arrive later on the same UI thread.
            poss = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            Log.d("kkk--->", "Path---" + fInVideoList.get(poss).getStr_path());
            if (itemId == R.id.av_play) {

                setShuffleVideoPlay("shufflevideoplay", false);
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("videoItem", fInVideoList.get(poss).getStr_path());
                intent.putExtra("videoList", fInVideoList);
                intent.putExtra("posss", poss);
                fInVideo_activity.startActivity(intent);

            } else if (itemId == R.id.av_delete) {
                showDeleteConfirmDialog(fInVideoList.get(poss), poss);
            } else if (itemId == R.id.av_details) {
                modelVideo = fInVideoList.get(poss);
                Log.d("kkk--->", "Path---" + fInVideoList.get(poss).getStr_path());
                // modelVideo was set just above, and the task reads it on both its background and
                // UI steps.
                new MediaMetaDataTask().execute();
            } else if (itemId == R.id.av_share) {
                share_Video(fInVideoList.get(poss).getStr_path());
            } else if (itemId == R.id.av_rename) {
                renameDialog(fInVideoList.get(poss), poss);
            } else if (itemId == R.id.av_hide) {
                // Hiding requires "isLogin" to be true in the "checkbox" preferences; otherwise
                // the passcode screen opens so a PIN can be set first.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("checkbox", Context.MODE_PRIVATE);
                // Getting a value from SharedPreferences back, if cant find any value using default value is returned
                boolean isLoggedIn = sharedPreferences.getBoolean("isLogin", false);
                if (isLoggedIn) {
                    ArrayList<Model_Video> arrayList = new ArrayList<>();
                    arrayList.add(fInVideoList.get(poss));
                    fInVideo_activity.HideVideos(arrayList);
                    Toast.makeText(mContext, "Successfully Hide Video", Toast.LENGTH_LONG).show();
                } else if (!isLoggedIn) {
                    fInVideo_activity.startActivity(new Intent(mContext, PasscodeActivity.class));
                    Toast.makeText(mContext, "Please Set Pin Lock & Security Question", Toast.LENGTH_LONG).show();
                }
            } else if (itemId == R.id.av_copy) {
                // Stores the row index and a copy flag (true for copy, false for move) in
                // "checkcopymove" before starting the folder picker for result with request code
                // 0. commit writes synchronously, so the values exist before the picker returns.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("checkcopymove", Context.MODE_PRIVATE).edit();
                editor.putInt("arryIndex", poss);
                editor.putBoolean("ischeck", true);
                editor.commit();
                fInVideo_activity.startActivityForResult(new Intent(mContext, FolderPicker.class), 0);
            } else if (itemId == R.id.av_move) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("checkcopymove", Context.MODE_PRIVATE).edit();
                editor.putInt("arryIndex", poss);
                editor.putBoolean("ischeck", false);
                editor.commit();
                fInVideo_activity.startActivityForResult(new Intent(mContext, FolderPicker.class), 0);
            }
            // Returning false reports the item as not consumed by this listener.
            return false;
        }
    }


    /**
     * Reads the file's metadata off the UI thread and shows the details dialog on the UI thread
     * once done; any failure yields null, and then no dialog appears.
     */
    class MediaMetaDataTask extends AsyncTask<Void, Void, VideoMetaData> {
        @Override
        public VideoMetaData doInBackground(Void... voidArr) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                // A path the retriever cannot open throws here, and the outer catch turns that
                // into a null result.
                mediaMetadataRetriever.setDataSource(modelVideo.getStr_path());
                String durationMillis = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // A missing duration makes parseInt throw, which also ends in null; the int widens
                // to the long getDuration expects.
                String duration = getDuration(Integer.parseInt(durationMillis));
                if (height != null && width != null) {
                    // The dimension text puts height first, for example "1080 X 1920".
                    String dimension = height + " X " + width;
                    VideoMetaData videoMetaData = new VideoMetaData(duration, title, mimeType, dimension, humanReadableByteCount(Long.parseLong(modelVideo.getStr_size())));
                    mediaMetadataRetriever.release();
                    return videoMetaData;
                }
                // Without both dimensions the dimension field is null, so the resolution line in
                // the dialog shows empty.
                VideoMetaData videoMetaData = new VideoMetaData(duration, title, mimeType, null, humanReadableByteCount(Long.parseLong(modelVideo.getStr_size())));
                try {
                    mediaMetadataRetriever.release();
                    return videoMetaData;
                } catch (Exception unused) {
                    return videoMetaData;
                }
            } catch (Exception ignored) {
                return null;
            }
        }

        @Override
        public void onPostExecute(VideoMetaData videoMetaData) {
            // A null result, from any failure in doInBackground, shows nothing.
            if (videoMetaData != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fInVideo_activity);
                View inflate = ((LayoutInflater) fInVideo_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vdetaildialog, null);

                ((TextView) inflate.findViewById(R.id.vDialog_Cancel)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Safe to reference here because aDialog is reassigned below before any
                        // click can occur.
                        aDialog.dismiss();
                    }
                });
                builder.setView(inflate);
                ((TextView) inflate.findViewById(R.id.vDialog_Fname)).setText(modelVideo.getStr_title());
                ((TextView) inflate.findViewById(R.id.vDialog_Duration)).setText(videoMetaData.getVideoDuration());
                ((TextView) inflate.findViewById(R.id.vDialog_Location)).setText(modelVideo.getStr_path());
                Log.d("kkkll--->", "Path---" + modelVideo.getStr_path());
                ((TextView) inflate.findViewById(R.id.vDialog_Size)).setText(videoMetaData.getFileSize());
                ((TextView) inflate.findViewById(R.id.vDialog_Format)).setText(FilenameUtils.getExtension(modelVideo.getStr_path()));
                ((TextView) inflate.findViewById(R.id.vDialog_resol)).setText(videoMetaData.getVideoDimension());
                builder.setCancelable(true);
                aDialog = builder.create();
                aDialog.show();
            }
        }
    }


    /**
     * commit writes synchronously, so the flag is stored before the player activity is started.
     */
    public void setShuffleVideoPlay(String key, boolean status) {
        SharedPreferences settings = mContext.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(key, status);
        edit.commit();
    }


    /**
     * Returns "0" when the key is absent, which is what starts the tap counter at zero.
     */
    private String getpreferences(String name) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("pref", mContext.MODE_PRIVATE);
        return sharedPreferences.getString(name, "0");
    }

    /**
     * Writes with commit, so the next tap's read sees the updated counter.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("pref", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
