/*
 * Sets up a VideoView with a MediaController, works out from the intent what to play, and drives
 * playback through listeners. The prepare listener seeks and starts, the completion listener
 * clears the saved position and calls playNext, and the error listener closes the screen. The path
 * field is shared state: play sets it, the prepare and completion listeners and onPause use it as
 * the key in "resume_position", and playNext sets it to null before finishing so the following
 * onPause saves nothing.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Settings;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The player. Plays "videoItemurl" (a stream) when given, else "videoItem", or the "posss" entry of
 * "videoList". Local files resume where they were left (Settings) and move on to the next list
 * entry on completion when auto play is on; otherwise the screen closes.
 */
public class VideoViewActivity extends AppCompatActivity {
    VideoView videoView;
    MediaController mediaController;
    ArrayList<Model_Video> videoList;
    int position;
    String path;
    boolean isStream;
    SharedPreferences resumePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setting screen changes hide-control without telling Settings: reload what is stored.
        Settings.clear();
        // The orientation is set before the layout is inflated.
        setRequestedOrientation(Settings.getScreenOrientation());
        setContentView(R.layout.activity_video_view);
        resumePrefs = getSharedPreferences("resume_position", MODE_PRIVATE);
        videoView = (VideoView) findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        // A missing list becomes empty, so the size checks below never see null.
        videoList = (ArrayList<Model_Video>) getIntent().getSerializableExtra("videoList");
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        String item = getIntent().getStringExtra("videoItem");
        position = getIntent().getIntExtra("posss", 0);
        // An out-of-range "posss" falls back to finding "videoItem" in the list. The last match
        // wins, and with no match the position stays 0. For example, posss 7 with 3 entries, where
        // entry 1 has the item's path, gives position 1.
        if (position < 0 || position >= videoList.size()) {
            position = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getStr_path().equals(item)) {
                    position = i;
                }
            }
        }
        String url = getIntent().getStringExtra("videoItemurl");
        isStream = url != null;
        // With no "videoItem", the entry at position is played.
        if (item == null && !videoList.isEmpty()) {
            item = videoList.get(position).getStr_path();
        }
        // With no URL, no item and an empty list, there is nothing to play, so the screen closes.
        if (!isStream && item == null) {
            finish();
            return;
        }

        videoView.setOnPreparedListener(mp -> {
            // The saved offset is looked up by the current path. For a stream it is ignored, and
            // it applies only when the resume setting is on and the offset is above 0.
            int resumeAt = resumePrefs.getInt(path, 0);
            if (!isStream && Settings.isResumeLastPlayed() && resumeAt > 0) {
                videoView.seekTo(resumeAt);
            }
            videoView.start();
        });
        videoView.setOnCompletionListener(mp -> {
            // A finished video forgets its offset, so it starts from the beginning the next time.
            resumePrefs.edit().remove(path).apply();
            playNext();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(getApplicationContext(), "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        // Only ACTION_DOWN toggles the controls. Returning true consumes every touch event, and
        // with hide-on-touch off each tap just shows the controls again.
        videoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (Settings.isHideControlOnTouch() && mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
            return true;
        });
        play(isStream ? url : item);
    }

    void play(String source) {
        path = source;
        videoView.setVideoPath(source);
    }

    /**
     * Auto play next: the following entry, or with "shufflevideoplay" a random other one.
     */
    void playNext() {
        boolean shuffle = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).getBoolean("shufflevideoplay", false);
        // The screen closes for a stream, when auto play is off, when the list has fewer than two
        // entries, or when the last entry has finished without shuffle.
        if (isStream || !Settings.isautoplaynextvideo() || videoList.size() < 2
                || (!shuffle && position + 1 >= videoList.size())) {
            path = null;
            finish();
            return;
        }
        // The shuffle step skips the current entry. With size 5 and position 2, nextInt(4) gives 0
        // to 3, so (3..6) % 5 gives 3, 4, 0 or 1 and never 2.
        position = shuffle ? (position + 1 + new Random().nextInt(videoList.size() - 1)) % videoList.size() : position + 1;
        play(videoList.get(position).getStr_path());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current offset of a local file is saved under its path, and the prepare listener
        // reads it back on the next open.
        if (!isStream && path != null) {
            resumePrefs.edit().putInt(path, videoView.getCurrentPosition()).apply();
        }
        // "checkbgplayer" (the setting screen's background play) keeps the video going.
        if (!getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).getBoolean("checkbgplayer", false)) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped when the screen is destroyed, after any onPause save.
        videoView.stopPlayback();
    }
}
