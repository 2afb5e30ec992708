/*
 * Loads every MediaStore video once into allVideos. On each text change, filter rebuilds the
 * filtered and titles lists, which stay in the same order. titles backs the ArrayAdapter, and
 * filtered supplies the model at the tapped row's index. onCreate builds the adapter and label
 * before calling loadVideos and filter(""), because filter uses both.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the videos whose name contains the typed text (ignoring case); a tap plays the video with
 * the matching videos as its playlist.
 */
public class VideoSearchActivity extends AppCompatActivity {
    ArrayList<Model_Video> allVideos = new ArrayList<>();
    /**
     * The filtered and titles lists are cleared and refilled together, so titles.get(i) is always
     * the title of filtered.get(i).
     */
    ArrayList<Model_Video> filtered = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        Toolbar toolbar = findViewById(R.id.toolbar_video_search);
        setSupportActionBar(toolbar);
        EditText search = findViewById(R.id.edit_video_search);
        ListView listView = findViewById(R.id.list_video_search);
        label = findViewById(R.id.label_video_search);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shuffle is switched off so that the player's auto play next moves through the
                // matching videos in list order. commit writes the change before the player
                // starts.
                getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit().putBoolean("shufflevideoplay", false).commit();
                Intent intent = new Intent(VideoSearchActivity.this, VideoViewActivity.class);
                intent.putExtra("videoItem", filtered.get(position).getStr_path());
                // A new ArrayList of the current matches is put in the extra, so the playlist is
                // exactly what the user saw, with "posss" as the index into it.
                intent.putExtra("videoList", new ArrayList<>(filtered));
                intent.putExtra("posss", position);
                startActivity(intent);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        loadVideos();
        // An empty query matches every title, because every string contains "", so the full list
        // shows at start.
        filter("");
    }

    /** The same rows as the folder list: rows without a name, duration or size are skipped. */
    void loadVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED};
        // Results are sorted by display name. The try-with-resources block closes the cursor, and
        // a null cursor simply ends the loop.
        try (Cursor c = getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DISPLAY_NAME)) {
            while (c != null && c.moveToNext()) {
                // Indexes follow the projection: 0 path, 1 name, 2 duration, 3 size, 4 date. The
                // date is not checked and may be stored as null.
                if (c.getString(1) != null && c.getString(2) != null && c.getString(3) != null) {
                    Model_Video video = new Model_Video();
                    video.setStr_path(c.getString(0));
                    video.setStr_title(c.getString(1));
                    video.setStr_duration(c.getString(2));
                    video.setStr_size(c.getString(3));
                    video.setStr_date(c.getString(4));
                    video.setStr_FPath(new File(c.getString(0)).getParent());
                    allVideos.add(video);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void filter(String query) {
        // A query of "  Cat " becomes "cat" and matches "MyCAT.mp4". Locale.ROOT keeps the
        // lower-casing the same on every device language.
        String q = query.trim().toLowerCase(Locale.ROOT);
        filtered.clear();
        titles.clear();
        for (Model_Video video : allVideos) {
            if (video.getStr_title().toLowerCase(Locale.ROOT).contains(q)) {
                filtered.add(video);
                titles.add(video.getStr_title());
            }
        }
        adapter.notifyDataSetChanged();
        // The empty label appears when no title contains the query.
        label.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
