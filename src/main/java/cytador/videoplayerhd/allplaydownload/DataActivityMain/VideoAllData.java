/*
 * Lists the device's .mp4, .3gp and .mkv videos from the MediaStore, lets the user toggle rows,
 * and moves the toggled files into the hidden folder when the hide button is pressed. onCreate
 * fills the videos list once. VideoAdapter reads and flips the isSelected flag on those same
 * Model_Video objects, and hideSelected later reads those flags, so the selection lives on the
 * models rather than in the adapter. The "oldPath" list is read from Preferenc, extended, and
 * written back in one piece before the screen closes.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.Preferenc;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks videos to hide. The chosen files move into .MyGallery/downloader on external storage,
 * their old paths are kept under "oldPath" for unhiding, and they leave the MediaStore.
 */
public class VideoAllData extends AppCompatActivity {
    /**
     * Filled once in onCreate and shared by position with VideoAdapter. Each entry's isSelected
     * flag is the only selection state that hideSelected reads.
     */
    ArrayList<Model_Video> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_all_data);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all_data));
        getSupportActionBar().setTitle(R.string.select_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the DATA column is requested, read at index 0; the name, title and parent folder
        // are all derived from that path. A null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                String name = file.getName();
                // Only what the private space lists can be hidden, or it could never come back.
                if (name.endsWith(".mp4") || name.endsWith(".MP4") || name.endsWith(".3gp") || name.endsWith(".3GP") || name.endsWith(".mkv") || name.endsWith(".MKV")) {
                    Model_Video video = new Model_Video();
                    video.str_path = file.getPath();
                    video.str_title = name;
                    // For /storage/emulated/0/Movies/a.mp4 this is /storage/emulated/0/Movies, and
                    // the title is a.mp4.
                    video.str_fpath = file.getParent();
                    videos.add(video);
                }
            }
            cursor.close();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rAll_video_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is already complete here, so the adapter needs no later notify for the first
        // draw.
        recyclerView.setAdapter(new VideoAdapter());
        findViewById(R.id.btn_hide_videos).setOnClickListener(view -> hideSelected());
    }

    void hideSelected() {
        // The result of mkdirs is not checked; if the folder is missing, renameTo fails and that
        // video gets the "Can't Hide" toast.
        File dir = new File(Environment.getExternalStorageDirectory(), ".MyGallery/downloader");
        dir.mkdirs();
        Preferenc preferenc = new Preferenc(this);
        // The stored list is loaded first and appended to, so paths hidden earlier stay in it.
        ArrayList<String> oldPath = preferenc.getListString("oldPath");
        boolean selected = false;
        for (Model_Video video : videos) {
            if (!video.isSelected) {
                continue;
            }
            // This counts toggled rows, not successful moves: even if every rename fails, the list
            // is still saved and the screen closes.
            selected = true;
            File src = new File(video.getStr_path());
            File dst = new File(dir, src.getName());
            // Unhiding finds the old path by file name, so a second file of that name is refused.
            if (dst.exists() || !src.renameTo(dst)) {
                Toast.makeText(getApplicationContext(), "Can't Hide " + src.getName(), Toast.LENGTH_SHORT).show();
                continue;
            }
            // The path is recorded only after the rename succeeds. src still names the old
            // location, because a File object does not change when the file is renamed.
            oldPath.add(src.getPath());
            // The MediaStore row is matched by its DATA value, which is the old path, so the video
            // drops out of lists built from the MediaStore.
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{src.getPath()});
        }
        // With nothing toggled, the stored list is not rewritten and the screen stays open.
        if (!selected) {
            Toast.makeText(getApplicationContext(), "Select Video", Toast.LENGTH_SHORT).show();
            return;
        }
        preferenc.putListString("oldPath", oldPath);
        DataHideActivity.checkhidevideo = true;
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_videos, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Model_Video video = videos.get(position);
            // Glide loads the thumbnail from the file itself, showing plain white until the image
            // is ready.
            Glide.with(VideoAllData.this).load(Uri.fromFile(new File(video.getStr_path()))).placeholder(R.color.white).centerCrop().into(holder.image);
            holder.name.setText(video.getStr_title());
            // The size is read from the file on every bind; File.length gives 0 for a file that no
            // longer exists.
            holder.size.setText(Formatter.formatFileSize(VideoAllData.this, new File(video.getStr_path()).length()));
            holder.selection.setVisibility(video.isSelected ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind and captures the current model, so a
            // recycled row toggles the video it now shows. notifyDataSetChanged then rebinds the
            // rows so the selection overlay is redrawn.
            holder.itemView.findViewById(R.id.mainlayout_all_Videos).setOnClickListener(view -> {
                video.isSelected = !video.isSelected;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name, size;
            View selection;

            Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.video_img_all_Videos);
                name = (TextView) itemView.findViewById(R.id.video_name_all_Videos);
                size = (TextView) itemView.findViewById(R.id.size_all_Videos);
                selection = itemView.findViewById(R.id.selection_bg_all_video);
                // The row's overflow menu is hidden because this screen only selects videos.
                itemView.findViewById(R.id.menu_more_Videos).setVisibility(View.GONE);
            }
        }
    }
}
