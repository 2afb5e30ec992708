/*
 * Binds a list of video folders to RecyclerView rows, each showing the folder name and video
 * count, a selection overlay and a per-row menu, with an optional native ad slot on some rows. A
 * tap either toggles selection while multi-select is on or opens VideoFolder with the folder as
 * the "fInVideos" extra. A tap counter kept in the "pref" shared preferences decides when a tap
 * first waits on an interstitial ad. Selection lives in a SparseBooleanArray keyed by adapter
 * position, and each change calls back into the Folders fragment's BottomMenuHandlar. The row menu
 * leads to open, details, rename and delete; rename and delete change files on disk and then ask
 * Folders to refreshAllVideos.
 */
package cytador.videoplayerhd.allplaydownload.MainAdapterData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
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

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.FolderMediaiai;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoFolder;
import cytador.videoplayerhd.allplaydownload.Fragment.Folders;
import cytador.videoplayerhd.allplaydownload.R;
import cytador.videoplayerhd.allplaydownload.SharedPref;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.MyViewHolder> {
    int AdsNumbre;
    Activity acttt;
    FrameLayout frameLayout;
    final int adFrameLayoutSize = 300;
    public Activity mContext;
    public Folders activity;
    /**
     * Position of the row whose popup menu was last opened. It is shared by all holders, so menu
     * actions always act on the most recently opened row.
     */
    public int mPos;
    public List<FolderMediaiai> vFileArrayvideoList;
    /**
     * Holds the latest rename or details dialog so its buttons can dismiss it; opening another
     * dialog replaces the reference.
     */
    public AlertDialog aDialog = null;
    SharedPref sharedPref;
    /**
     * Only selected positions are kept as keys, because selectView deletes a key when it is
     * deselected, so size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private int deviceHeight = 0;

    /**
     * True while at least one row is selected; while it is true, a tap toggles selection instead
     * of opening the folder.
     */
    public boolean multi_select_flag = false;
    private int screenwidth = 0;

    /**
     * The list is stored as passed, so removals in deleteTmpFile also change the caller's list
     * object.
     */
    public FoldersAdapter(Activity ctx, Folders activity, ArrayList<FolderMediaiai> vFiles) {
        mContext = ctx;
        this.activity = activity;
        vFileArrayvideoList = vFiles;

        mSelectedItemsIds = new SparseBooleanArray();
    }


    /**
     * The holder is its own popup listener, so the menu items are handled in onMenuItemClick
     * below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        public TextView mFoldeName, mNoVideos;
        public ImageView mOtherMenu;
        RelativeLayout rl_select;
        RelativeLayout ll_ad;

        FrameLayout select_layout,admob_native;
        private View mView;
        private View mPopupAnchor;

        RelativeLayout hscrollContainer;
        NativeAdLayout nativeAdLayout;

        ShimmerFrameLayout qureka_banner;

        MyViewHolder(View v) {
            super(v);
            mView = v;
            // AdsNumbre and sharedPref are adapter fields, so each new holder overwrites them. The
            // NumbreShowAds string must parse as an integer or holder creation throws
            // NumberFormatException.
            AdsNumbre = Integer.parseInt(v.getContext().getString(R.string.NumbreShowAds));
            sharedPref = new SharedPref(v.getContext());

            mFoldeName = v.findViewById(R.id.folder_name_folders);
            mOtherMenu = v.findViewById(R.id.menu_more_folders);
            rl_select = (RelativeLayout) v.findViewById(R.id.mainlayout_folders);
            ll_ad = (RelativeLayout) v.findViewById(R.id.ll_ad);

            mNoVideos = v.findViewById(R.id.size_folders);
            mPopupAnchor = v.findViewById(R.id.view_folders);
            select_layout = (FrameLayout) v.findViewById(R.id.selection_bg_folders);
            hscrollContainer = (RelativeLayout) v.findViewById(R.id.hscrollContainer);
            admob_native = (FrameLayout) v.findViewById(R.id.admob_native);
            nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.fb_native);

            qureka_banner = (ShimmerFrameLayout) v.findViewById(R.id.qureka_banner);
        }


        /**
         * The popup is anchored to mPopupAnchor rather than to the tapped view. The position is
         * stored on the adapter so onMenuItemClick can find the folder when an item is chosen
         * later.
         */
        public void showFolderMorePopup(View v, int mPos) {

            PopupMenu popup = new PopupMenu(new ContextThemeWrapper(v.getContext(), R.style.MyPopupMenu), mPopupAnchor);
            popup.inflate(R.menu.fpopmenu);
            popup.setOnMenuItemClickListener(this);
            popup.show();
            FoldersAdapter.this.mPos = mPos;
        }


        /**
         * Every case looks up the folder by the shared mPos and returns false. Delete also passes
         * mPos so deleteTmpFile can remove that row from the list.
         */
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.fPopup_open:
                    Intent intent = new Intent(mContext, VideoFolder.class);
                    intent.putExtra("fInVideos", vFileArrayvideoList.get(mPos));
                    mContext.startActivity(intent);
                    return false;
                case R.id.fPopup_details:
                    showFolderDetails(vFileArrayvideoList.get(mPos));
                    return false;
                case R.id.fPopup_rename:
                    renameDialog(vFileArrayvideoList.get(mPos), mPos);
                    return false;
                case R.id.fPopup_delete:
                    Log.d("kkkksss---->", "---FPath---" + vFileArrayvideoList.get(mPos).getPath());
                    showDeleteConfirmDialog(vFileArrayvideoList.get(mPos), mPos);
                    return false;
            }
            return false;
        }
    }


    @Override
    public FoldersAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows, including those that show an ad, use the same adapter_folders layout, so there
        // is only one view type.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_folders, viewGroup, false);
        Log.d("r----====", "folder");
        return new FoldersAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {


        if (vFileArrayvideoList != null) {
            FolderMediaiai vFileArray = vFileArrayvideoList.get(position);
            myViewHolder.mFoldeName.setText(vFileArray.getVideoFolderName());

            myViewHolder.mNoVideos.setText(vFileArray.getNoOfVideosTxt(false));

            // SparseBooleanArray.get returns false for a missing key, so unselected rows hide the
            // overlay.
            if (mSelectedItemsIds.get(position))
                myViewHolder.select_layout.setVisibility(View.VISIBLE);
            else
                myViewHolder.select_layout.setVisibility(View.GONE);
        }

        // The listeners below capture the position from bind time, not a position read again when
        // the event fires.
        myViewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The counter is stored as text under "adcount_folder2" and compared as text with
                // the threshold. If the threshold is "3", taps one to three store "1", "2" and "3"
                // and act at once. The fourth tap finds "3", resets the counter to "0" and takes
                // the ad branch.
                if (getpreferences("adcount_folder2").equalsIgnoreCase(FilesVariableData.live_inter_counter_for_transition)) {

                    SavePreferences("adcount_folder2", "0");

                    // With interstitials turned off, the counter still resets, but the tap acts at
                    // once.
                    if (FilesVariableData.vidcounter_is_Inter) {

                        if (FilesVariableData.ad_mode_vidcounter.equalsIgnoreCase("admob")) {
                            if (icFullAd.isInternetOn(activity)) {
                                // The toggle or open runs only inside callbackCall, so it waits
                                // until the ad helper calls back. Without a connection the else
                                // branch acts at once.
                                icFullAd.getInstance().loadintertialads(activity, FilesVariableData.vidcounter_admob_inter_id, new icFullAd.MyCallback() {
                                    @Override
                                    public void callbackCall() {

                                        if (multi_select_flag) {
                                            toggleSelection(position);
                                            Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                                        } else {
                                            Intent intent = new Intent(mContext, VideoFolder.class);
                                            intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            } else {

                                if (multi_select_flag) {
                                    toggleSelection(position);
                                    Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                                } else {
                                    Intent intent = new Intent(mContext, VideoFolder.class);
                                    intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                                    activity.startActivity(intent);
                                }
                            }

                        } else {

                            // Any mode other than "admob" goes through the Facebook interstitial
                            // helper, which checks the connection with the application context.
                            if (icFullAdFacebook.isInternetOn(mContext.getApplication())) {
                                icFullAdFacebook.getInstance().loadintertialads(activity, FilesVariableData.vidcounter_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        if (multi_select_flag) {
                                            toggleSelection(position);
                                            Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                                        } else {
                                            Intent intent = new Intent(mContext, VideoFolder.class);
                                            intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            } else {

                                if (multi_select_flag) {
                                    toggleSelection(position);
                                    Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                                } else {
                                    Intent intent = new Intent(mContext, VideoFolder.class);
                                    intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                                    activity.startActivity(intent);
                                }
                            }

                        }
                    } else {
                        if (multi_select_flag) {
                            toggleSelection(position);
                            Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                        } else {
                            Intent intent = new Intent(mContext, VideoFolder.class);
                            intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                            activity.startActivity(intent);
                        }
                    }
                } else {

                    // The stored value must parse as an integer; it starts from the "0" default
                    // that getpreferences returns.
                    int clickCount = Integer.parseInt(getpreferences("adcount_folder2")) + 1;
                    SavePreferences("adcount_folder2", "" + clickCount);

                    if (multi_select_flag) {
                        toggleSelection(position);
                        Log.e("169check", "onClick: " + vFileArrayvideoList.get(position).getPath());
                    } else {
                        Intent intent = new Intent(mContext, VideoFolder.class);
                        intent.putExtra("fInVideos", vFileArrayvideoList.get(position));
                        activity.startActivity(intent);
                    }
                }


            }
        });
        // A long press toggles the row even when multi-select is off; selectView then sets
        // multi_select_flag, which is how selection mode begins.
        myViewHolder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                toggleSelection(position);
                return true;
            }
        });

        myViewHolder.mOtherMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myViewHolder.showFolderMorePopup(v, position);
            }
        });


        // The ad slot shows on rows whose position is a nonzero multiple of folder_count. With
        // "5", rows 5, 10 and 15 show it, while rows 0 to 4 do not. folder_count must be a nonzero
        // integer string, or parseInt or the modulo throws.
        if (position % Integer.parseInt(FilesVariableData.folder_count) == 0) {
            if (!(position == 0)) {
                myViewHolder.ll_ad.setVisibility(View.VISIBLE);


                if (FilesVariableData.Videoist_native_display) {

                    // "admob" fills the FrameLayout with a native template, "qureka" only reveals
                    // the banner view, and any other mode loads a Facebook native ad into the
                    // NativeAdLayout.
                    if (FilesVariableData.ad_mode_native_Videoist.equalsIgnoreCase("admob")) {
                        DesingAdmobTemplte.Admobnative2(activity, myViewHolder.admob_native, FilesVariableData.Videoist_admob_native_id);
                    } else if (FilesVariableData.ad_mode_native_Videoist.equalsIgnoreCase("qureka")) {
                        myViewHolder.qureka_banner.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.hscrollContainer.setBackgroundResource(R.drawable.blackborder);
                        TemplateAds.loadNativeAd(activity, myViewHolder.nativeAdLayout, FilesVariableData.Videoist_facebook_native_id);

                    }
                }


                // The banner click opens FilesVariableData.quera_link.
                myViewHolder.qureka_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opens the link as a Chrome custom tab
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Bundle extras = new Bundle();
                            // Under the Custom Tabs protocol, a SESSION extra, even a null one,
                            // marks the intent as a custom-tab request, and the toolbar colour is
                            // read from that request.
                            extras.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(extras);
                            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", mContext.getResources().getColor(R.color.colorPrimary));
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            intent.setPackage("com.android.chrome");
                            intent.setData(Uri.parse(FilesVariableData.quera_link));
                            activity.startActivity(intent, extras);
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Same request without forcing Chrome
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Bundle extras = new Bundle();
                            extras.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(extras);
                            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", mContext.getResources().getColor(R.color.colorPrimary));
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            intent.setData(Uri.parse(FilesVariableData.quera_link));
                            activity.startActivity(intent, extras);
                        }
                    }
                });


            } else {
                myViewHolder.ll_ad.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.ll_ad.setVisibility(View.GONE);
        }


    }


    /**
     * Returns the live array itself. removeSelection swaps in a new one, so a reference held
     * across that call still holds the old selection.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }


    /**
     * Clears every selection, redraws all rows, leaves multi-select mode and lets Folders update
     * its bottom menu.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();

        multi_select_flag = false;
        activity.BottomMenuHandlar();

    }


    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }


    /**
     * Adding true or deleting the key keeps the array in step with the rule that only selected
     * positions are stored.
     */
    public void selectView(int position, boolean value) {


        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        // Rebinds every row so each overlay matches the array.
        notifyDataSetChanged();


        // The flag is set on any change and then cleared below if nothing is left selected.
        // Deselecting the only selected row leaves a count of 0 and turns the flag off.
        if (multi_select_flag == false) {
            multi_select_flag = true;
        }

        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }


        // Folders is told after every change so its bottom menu can follow the selection.
        activity.BottomMenuHandlar();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }


    /**
     * The folder's parent path is what deleteTmpFile receives, together with the row position used
     * to remove it.
     */
    public void showDeleteConfirmDialog(final FolderMediaiai folder, final int adapt_pos) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.MyDialogTheme).create();
        alertDialog.setTitle("Delete Video");
        alertDialog.setMessage("Are You Sure Want To Delete Video?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteTmpFile(folder.getParent(), adapt_pos);
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public void deleteTmpFile(String vPath, int adpt_pos) {

        // A missing path only shows the failure toast; the list and the rows stay as they are.
        Log.d("kkk:::---", "vPath---0---" + vPath);
        File file = new File(vPath.toString());
        if (file.exists()) {
            boolean deleted = true;
            if (file.isDirectory()) {
                // Only the videos the row lists are deleted, and each one's MediaStore row goes
                // only once its file is gone. Other files, subdirectories and the folder itself
                // are left on disk.
                for (Model_Video video : vFileArrayvideoList.get(adpt_pos).getVideoList()) {
                    File child = new File(video.getStr_path());
                    Log.d("kkk:::---", "vPath---1---" + child);
                    if (child.delete()) {
                        deleteFileFromMediaStore(mContext.getContentResolver(), child);
                    } else {
                        deleted = false;
                    }
                }
            }
            // The row is removed by the position captured when the menu opened. Folders then
            // rebuilds its data through refreshAllVideos, which lists again what was not deleted.
            vFileArrayvideoList.remove(adpt_pos);
            activity.refreshAllVideos();

            // The success text shows only if every listed video was deleted.
            Toast.makeText(mContext, deleted ? "Video Delete Successfully..." : "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
            int number = new Random().nextInt(2);
            Log.d("r---", "r numbver - " + number);
            // Scanning the folder path lets the media scanner update its entries for that path
            // after the deletions.
            MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

        } else {
            Toast.makeText(mContext, "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The MediaStore row is matched on the DATA column by canonical path first. If nothing matched
     * and the absolute path differs, for example through a symlinked storage mount, the absolute
     * path is tried too. Below Honeycomb nothing is removed.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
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


    /**
     * Renames the folder on disk. videoname keeps the name from before any edit, so later checks
     * compare against the original.
     */
    private void renameDialog(final FolderMediaiai folder, final int position) {
        Log.d("kkk--->", "Path---" + folder.getParent());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.rename_dialog, null);

        final EditText editText = (EditText) dialogView.findViewById(R.id.rename_edit);
        Log.d("kkk--->", "Title---" + folder.getVideoFolderName());
        final String videoname = folder.getVideoFolderName();


        Log.d("rrrkkk:::--->", "111---Rename---" + videoname);
        editText.setText(videoname);
        editText.setSelection(editText.getText().length());
        TextView cancel = (TextView) dialogView.findViewById(R.id.rename_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });

        TextView ok = (TextView) dialogView.findViewById(R.id.rename_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean allOK = false;
                String newTitle = editText.getText().toString().trim();
                Log.d("rrrkkk1:::--->", "000---Path---" + folder.getParent());
                // The folder's own parent directory is rebuilt by dropping the last path segment.
                // "/storage/emulated/0/Movies/Trips" splits into "", "storage", "emulated", "0",
                // "Movies" and "Trips", and the loop joins all but the last into
                // "/storage/emulated/0/Movies/".
                String[] split = folder.getParent().split("/");
                String Path_str = "";
                for (int i = 0; i < split.length && i != split.length - 1; i++) {
                    Path_str = Path_str + split[i] + "/";
                }
                Log.d("rrrkkk1:::--->", "111---Path---" + Path_str);
                // This relies on the display name being the last segment of the path, so f is the
                // folder as it now stands on disk.
                File f = new File(Path_str, folder.getVideoFolderName());
                f.setWritable(true);
                // videoname is the whole folder name, so the replace yields newTitle as the target
                // name.
                File t = new File(Path_str, folder.getVideoFolderName().replace(videoname, newTitle));
                Log.d("rrrkkk1:::--->", "111---To---" + t);
                // The order matters: an empty name is refused, an unchanged name just closes, an
                // existing target is refused, and only then is the rename tried.
                if (newTitle.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newTitle.equals(videoname)) {
                    allOK = true;
                } else if (t.exists()) {
                    editText.setError("File name already exists");
                } else {
                    if (f.renameTo(t)) {
                        allOK = true;
                        // The model is updated in place so the row shows the new name before
                        // Folders rebuilds its data.
                        folder.setmVideoFolderName(folder.getVideoFolderName().replace(videoname, newTitle));
                        folder.setParent(folder.getParent().replace(videoname, newTitle));

                        // Both the old and the new paths are sent to the media scanner, so entries
                        // under the old path can be dropped and those under the new path added.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(t)));
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        activity.refreshAllVideos();

                    } else {
                        editText.setError("Invalid format");
                    }
                }
                // The dialog closes only on success or an unchanged name; on an error it stays
                // open with the message on the field.
                if (allOK) {
                    aDialog.dismiss();
                }
            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        aDialog = dialogBuilder.create();
        aDialog.show();
    }


    /**
     * Shows the name, location and video count and the size of the whole folder tree. The size is
     * summed on the calling thread, since getFolderSize walks every subdirectory.
     */
    public void showFolderDetails(FolderMediaiai folder) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fdetaildialog, null);
        dialogBuilder.setView(dialogView);

        TextView name = dialogView.findViewById(R.id.folder_name);
        name.setText(folder.getVideoFolderName());

        TextView loc = dialogView.findViewById(R.id.loc_file);
        loc.setText(folder.getParent());

        TextView contain = dialogView.findViewById(R.id.contain_name);
        contain.setText(folder.getNoOfVideosTxt(false));

        TextView totalname = dialogView.findViewById(R.id.totalsize_name);

        long folderSize = getFolderSize(new File(folder.getParent()));
        totalname.setText(getFileSize(folderSize));

        TextView okBtn = dialogView.findViewById(R.id.txt_Cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });

        dialogBuilder.setCancelable(true);
        aDialog = dialogBuilder.create();
        aDialog.show();
    }


    /**
     * Nested directories are summed recursively. A plain file or an unreadable directory, for
     * which File.listFiles returns null, counts as 0.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        if (f.exists()) {
            File[] files = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
            }
        }
        return size;
    }


    /**
     * digitGroups is the whole part of the base-1024 logarithm. For 1536 bytes it is 1, and 1536 /
     * 1024 = 1.5, so the result is "1.5 KB"; the pattern keeps at most one decimal. Zero or
     * negative sizes return "0" with no unit, which also avoids log10(0).
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, matching the null guard in onBindViewHolder.
        if (vFileArrayvideoList != null)
            return vFileArrayvideoList.size();
        else
            return 0;
    }

    /**
     * A missing key reads as "0", so the tap counter starts from zero on a fresh install.
     */
    private String getpreferences(String key) {
        SharedPreferences f = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return f.getString(key, "0");
    }


    /**
     * commit writes at once, so the next tap reads the updated counter.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }


}
