/*
 * Keeps the queue and the current index in static fields, so a list adapter sets the queue before
 * starting the service and every later command uses it. onStartCommand picks a track; play() loads
 * it synchronously into one reused MediaPlayer, then saves its details and broadcasts the state to
 * the widget; onCompletion advances on its own.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_services;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models.SongModel;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_widgets.MusicWidget4x1;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SharedPrefsUtils;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SongsUtils;

import java.util.ArrayList;

/**
 * Plays the queue's songs. A list sets queue and starts the service with "position"; the widget's
 * buttons send the TRACK_PREV, PLAY_PAUSE and TRACK_NEXT actions. Each change is saved for the widget
 * and sent to it with "state" 3 (playing) or 2 (paused).
 */
public class Mu_MusicPlayback extends Service implements MediaPlayer.OnCompletionListener {
    public static ArrayList<SongModel> queue;
    public static int index;
    MediaPlayer player;
    boolean prepared, repeat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // With no queue set, such as a widget button pressed before any list was opened, every
        // music file becomes the queue.
        if (queue == null || queue.isEmpty()) {
            queue = new SongsUtils(this).allSongs();
        }
        if (queue.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // String.valueOf turns a missing action into "null", so the endsWith checks simply fail
        // instead of throwing.
        String action = String.valueOf(intent.getAction());
        int n = queue.size();
        if (intent.hasExtra("position")) {
            index = intent.getIntExtra("position", 0);
            play();
        } else if (action.endsWith(".TRACK_NEXT")) {
            index = (index + 1) % n;
            play();
        } else if (action.endsWith(".TRACK_PREV")) {
            // Adding n before the modulo keeps the index non-negative: with index 0 and 5 songs,
            // (0 - 1 + 5) % 5 gives 4, the last song.
            index = (index - 1 + n) % n;
            play();
        } else if (action.endsWith(".PLAY_PAUSE")) {
            if (player != null && player.isPlaying()) {
                player.pause();
                tellWidget(2);
            } else if (prepared) {
                player.start();
                tellWidget(3);
            } else {
                play();
            }
        } else if (action.endsWith(".REPEAT")) {
            repeat = !repeat;
        }
        return START_NOT_STICKY;
    }

    void play() {
        SongModel song = queue.get(index);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
        }
        // Cleared first so that a failure in setDataSource or prepare leaves it false and the
        // widget is told paused.
        prepared = false;
        try {
            // reset returns the reused player to its idle state, which setDataSource needs.
            player.reset();
            player.setDataSource(song.path);
            player.prepare();
            player.start();
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The track's details are saved even when loading failed, so the widget still shows which
        // track is current.
        SharedPrefsUtils prefs = new SharedPrefsUtils(this);
        prefs.writeSharedPrefs("albumid", String.valueOf(song.albumId));
        prefs.writeSharedPrefs("title", song.title);
        prefs.writeSharedPrefs("album", song.album);
        prefs.writeSharedPrefs("artist", song.artist);
        tellWidget(prepared ? 3 : 2);
    }

    void tellWidget(int state) {
        Intent update = new Intent(this, MusicWidget4x1.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this)
                .getAppWidgetIds(new ComponentName(this, MusicWidget4x1.class)));
        update.putExtra("state", state);
        sendBroadcast(update);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeat) {
            mp.seekTo(0);
            mp.start();
        } else {
            index = (index + 1) % queue.size();
            play();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        tellWidget(2);
        super.onDestroy();
    }
}
