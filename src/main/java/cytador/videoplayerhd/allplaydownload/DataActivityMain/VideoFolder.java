/*
 * Shows the videos passed in through the FolderMediaiai extra and keeps one videoList that is also
 * handed to FolderInVideosAdapter, which holds the selection by list position. BottomMenuHandlar
 * shows the bottom bar only while the adapter reports a selection, and the bar's actions work on
 * selectedVideos(). Delete and hide first change the file system and the MediaStore, then drop the
 * model from videoList, then call refreshAllVideos to clear the selection and redraw. Copy and
 * move return through onActivityResult with a target folder; the row index and the copy-or-move
 * choice come from the "checkcopymove" preferences.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.FolderMediaiai;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.MoveFolder;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.MoveViideoData;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.Preferenc;
import cytador.videoplayerhd.allplaydownload.MainAdapterData.FolderInVideosAdapter;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos of one folder ("fInVideos"). Rows are played, deleted, renamed, shared, hidden,
 * copied and moved through FolderInVideosAdapter; a long press starts the selection, and the
 * bottom bar selects all, deletes or hides the selected videos.
 */
public class VideoFolder extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView label;
    LinearLayout bottom_main_layout;
    TextView all_select_layout, delete_layout, hide_layout;
    public FolderInVideosAdapter adapter;
    /**
     * The same list object is given to the adapter, so removals made here show up in the adapter
     * after a notify.
     */
    public ArrayList<Model_Video> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_folder);
        FolderMediaiai folder = (FolderMediaiai) getIntent().getSerializableExtra("fInVideos");
        // A missing extra or a null list gives an empty list, which makes the empty label visible
        // below.
        videoList = folder == null || folder.getVideoList() == null ? new ArrayList<Model_Video>() : folder.getVideoList();

        Toolbar toolbar = findViewById(R.id.toolbar_video_folder);
        setSupportActionBar(toolbar);
        if (folder != null) {
            getSupportActionBar().setTitle(folder.getVideoFolderName());
        }
        recyclerView = findViewById(R.id.rAll_video_folder);
        label = findViewById(R.id.label_video_folder);
        bottom_main_layout = findViewById(R.id.bMain_video_folder);
        all_select_layout = findViewById(R.id.all_select_layout_video_folder);
        delete_layout = findViewById(R.id.delete_layout_video_folder);
        hide_layout = findViewById(R.id.hide_layout_video_folder);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FolderInVideosAdapter(videoList, this, this);
        recyclerView.setAdapter(adapter);
        label.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
        // Listeners are attached only after the bar views and the adapter exist, because every
        // click handler uses them.
        onBottomMenuClickEvent();
    }

    /**
     * The adapter has already changed the list (delete, rename), so the list is only redrawn: a new
     * MediaStore query could still see the old path while the rename's scan is pending.
     */
    public void refreshAllVideos() {
        // The selection is keyed by position, so it is cleared before redrawing. After a removal,
        // the old positions would point at different videos.
        adapter.removeSelection();
        adapter.notifyDataSetChanged();
        label.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void BottomMenuHandlar() {
        // The bar is hidden when nothing is selected, and also while the adapter is still null.
        if (adapter != null && adapter.getSelectedCount() > 0) {
            bottom_main_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_main_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Selected positions are mapped to videos before anything is removed, so removing from
     * videoList while walking this list does not shift any index. Only true entries count: keys
     * {0:true, 3:false, 5:true} give videos 0 and 5.
     */
    private ArrayList<Model_Video> selectedVideos() {
        SparseBooleanArray selected = adapter.getSelectedIds();
        ArrayList<Model_Video> list = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                list.add(videoList.get(selected.keyAt(i)));
            }
        }
        return list;
    }

    public void onBottomMenuClickEvent() {
        all_select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles. With 4 videos and 2 selected, the first press selects all 4,
                // and the next press clears them.
                if (adapter.getSelectedCount() == videoList.size()) {
                    adapter.removeSelection();
                    return;
                }
                for (int i = 0; i < videoList.size(); i++) {
                    adapter.selectView(i, true);
                }
            }
        });
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoFolder.this, R.style.MyDialogTheme);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This stays true only if every delete succeeds. Files that were deleted
                        // are still removed from the MediaStore and the list even when another
                        // file fails.
                        boolean deleted = true;
                        for (Model_Video video : selectedVideos()) {
                            File file = new File(video.getStr_path());
                            if (file.delete()) {
                                // The MediaStore row is dropped only for a file that is actually
                                // gone, so a failed delete leaves the video listed.
                                adapter.deleteFileFromMediaStore(getContentResolver(), file);
                                videoList.remove(video);
                            } else {
                                deleted = false;
                            }
                        }
                        Toast.makeText(VideoFolder.this, deleted ? "Delete Successfully..." : "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
                        refreshAllVideos();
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
        hide_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same gate as the row menu's Hide: no PIN yet sends the user to set one.
                if (getSharedPreferences("checkbox", MODE_PRIVATE).getBoolean("isLogin", false)) {
                    HideVideos(selectedVideos());
                    // This toast appears after the per-file "Could not hide" toasts, whether or
                    // not every move succeeded.
                    Toast.makeText(VideoFolder.this, "Successfully Hide Video", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(VideoFolder.this, PasscodeActivity.class));
                    Toast.makeText(VideoFolder.this, "Please Set Pin Lock & Security Question", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Moves each video into the vault folder under its own name and records its old path, which
     * is how DataHideActivity's unhide puts it back.
     */
    public void HideVideos(ArrayList<Model_Video> videos) {
        // This is the same folder and the same "oldPath" key that VideoAllData uses, so both
        // screens append to one list.
        File dir = new File(Environment.getExternalStorageDirectory(), ".MyGallery/downloader");
        dir.mkdirs();
        Preferenc pref = new Preferenc(this);
        ArrayList<String> oldPaths = pref.getListString("oldPath");
        for (Model_Video video : videos) {
            File src = new File(video.getStr_path());
            File dst = new File(dir, src.getName());
            // renameTo would overwrite a hidden video of the same name, and it fails across volumes.
            if (dst.exists() || !src.renameTo(dst)) {
                Toast.makeText(this, "Could not hide " + src.getName(), Toast.LENGTH_SHORT).show();
                continue;
            }
            // The absolute old path is stored, and the MediaStore row is then removed by that same
            // src path.
            oldPaths.add(src.getAbsolutePath());
            adapter.deleteFileFromMediaStore(getContentResolver(), src);
            videoList.remove(video);
        }
        // The list is written back even if no video moved; in that case it is unchanged.
        pref.putListString("oldPath", oldPaths);
        refreshAllVideos();
    }

    /** The folder picked for the row menu's Copy or Move (request code 0). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with an OK result and data goes further; any other result is
        // ignored.
        if (requestCode != 0 || resultCode != RESULT_OK || data == null) {
            return;
        }
        String dir = data.getStringExtra("data");
        SharedPreferences prefs = getSharedPreferences("checkcopymove", MODE_PRIVATE);
        // The default of -1 fails the range check below, so a missing index does nothing. If
        // "ischeck" is missing, the default is a copy.
        int index = prefs.getInt("arryIndex", -1);
        boolean copy = prefs.getBoolean("ischeck", true);
        // The range check also catches an index that no longer fits because the list shrank since
        // the menu was opened.
        if (dir == null || index < 0 || index >= videoList.size()) {
            return;
        }
        Model_Video video = videoList.get(index);
        // The file keeps its name in the chosen folder: /sdcard/DCIM/a.mp4 copied to
        // /sdcard/Movies becomes /sdcard/Movies/a.mp4.
        String dest = new File(dir, new File(video.getStr_path()).getName()).getPath();
        // Onto itself the copy truncates the video; onto another file it would not be cut to size.
        if (dest.equals(video.getStr_path()) || new File(dest).exists()) {
            Toast.makeText(this, "File name already exists", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (copy) {
                MoveFolder.startCopy(false, video, dest, this, true);
            } else {
                MoveViideoData.startMove(true, videoList, video, index, dest, this, true);
            }
        } catch (Throwable t) {
            Toast.makeText(this, "Failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, copy ? "Copied" : "Moved", Toast.LENGTH_SHORT).show();
        refreshAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first clears a selection, and only a second press leaves the screen.
        if (adapter != null && adapter.getSelectedCount() > 0) {
            adapter.removeSelection();
        } else {
            super.onBackPressed();
        }
    }
}
