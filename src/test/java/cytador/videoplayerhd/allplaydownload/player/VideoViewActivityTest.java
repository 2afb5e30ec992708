/*
 * Robolectric tests of VideoViewActivity. player() builds the activity from an intent with the
 * path under "videoItem", a position under "posss" and, when paths are given, a list of
 * Model_Video under "videoList". The tests then call the VideoView's prepared, completion and
 * error listeners, which ShadowVideoView records. Settings come from two stores: the default
 * shared preferences, keyed by string resources, and the "PROJECT_NAME" store for shuffle and
 * background play. The stream test serves files from stubs/server/sites through FolderServer and
 * passes the URL under "videoItemurl".
 */
package cytador.videoplayerhd.allplaydownload.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.VideoView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;

import standin.FolderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player: a file, a list with auto play next, a stream, and the settings it honours. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A player started on item, with the list of the given paths (none: no list) at pos. */
    private ActivityController<VideoViewActivity> player(String item, int pos, String... paths) {
        Intent intent = new Intent(ctx, VideoViewActivity.class).putExtra("videoItem", item).putExtra("posss", pos);
        if (paths.length > 0) {
            ArrayList<Model_Video> videos = new ArrayList<>();
            for (String path : paths) {
                videos.add(new Model_Video());
                // Only the path is set on each model; the other fields keep their defaults.
                videos.get(videos.size() - 1).setStr_path(path);
            }
            intent.putExtra("videoList", videos);
        }
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
    }

    private void setting(int key, boolean value) {
        // commit() writes synchronously, so the value is in place before the next activity is
        // created.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(key), value).commit();
    }

    private void projectPref(String key) {
        // Mode 0 is Context.MODE_PRIVATE.
        ctx.getSharedPreferences("PROJECT_NAME", 0).edit().putBoolean(key, true).commit();
    }

    private static ShadowVideoView video(ActivityController<VideoViewActivity> c) {
        return shadowOf((VideoView) c.get().findViewById(R.id.video_view));
    }

    private static void complete(ActivityController<VideoViewActivity> c) {
        // The listeners get null for the MediaPlayer argument.
        video(c).getOnCompletionListener().onCompletion(null);
    }

    /** Prepares the video and returns the position it starts at. */
    private static int startsAt(ActivityController<VideoViewActivity> c) {
        video(c).getOnPreparedListener().onPrepared(null);
        // The position read back is the one the prepared listener seeked to, or 0 if it did not
        // seek.
        return ((VideoView) c.get().findViewById(R.id.video_view)).getCurrentPosition();
    }

    @Test
    public void playsAFilePath() {
        ActivityController<VideoViewActivity> c = player("/v/a.mp4", 0);
        assertEquals("/v/a.mp4", video(c).getVideoPath());
        startsAt(c);
        assertEquals(ShadowVideoView.START, video(c).getCurrentVideoState());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.get().getRequestedOrientation());
    }

    @Test
    public void autoPlayNextPlaysTheListInOrderThenFinishes() {
        // Starting at position 1 plays b; a completion plays c, and a completion on the last entry
        // finishes the activity rather than wrapping.
        ActivityController<VideoViewActivity> c = player("/v/b.mp4", 1, "/v/a.mp4", "/v/b.mp4", "/v/c.mp4");
        assertEquals("/v/b.mp4", video(c).getVideoPath());
        complete(c);
        assertEquals("/v/c.mp4", video(c).getVideoPath());
        complete(c);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void withAutoPlayOffCompletionFinishes() {
        setting(R.string.auto_play_next_video, false);
        ActivityController<VideoViewActivity> c = player("/v/a.mp4", 0, "/v/a.mp4", "/v/b.mp4");
        complete(c);
        assertTrue(c.get().isFinishing());
        assertEquals("/v/a.mp4", video(c).getVideoPath());
    }

    /**
     * Position 7 is past a two-item list, so b is found by its path at index 1, the last entry;
     * with shuffle on, completion still moves to a instead of finishing.
     */
    @Test
    public void shuffleGoesOnFromTheLastEntryAndAWrongPositionIsFoundByPath() {
        projectPref("shufflevideoplay");
        ActivityController<VideoViewActivity> c = player("/v/b.mp4", 7, "/v/a.mp4", "/v/b.mp4");
        complete(c);
        assertFalse(c.get().isFinishing());
        assertEquals("/v/a.mp4", video(c).getVideoPath());
    }

    @Test
    public void playsAStreamAndFinishesAtItsEnd() throws Exception {
        FolderServer server = new FolderServer(new File("stubs/server/sites"));
        String url = server.url() + "media/sample.mp4";
        ActivityController<VideoViewActivity> c = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(ctx, VideoViewActivity.class).putExtra("videoItemurl", url)).setup();
        // Only the path handed to the VideoView is checked, so the server can be stopped right
        // after setup.
        server.stop();
        assertEquals(url, video(c).getVideoPath());
        complete(c);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void resumesWhereTheFileWasLeftUntilItCompletesOrResumeIsOff() {
        ActivityController<VideoViewActivity> first = player("/v/a.mp4", 0);
        assertEquals(0, startsAt(first));
        ((VideoView) first.get().findViewById(R.id.video_view)).seekTo(42000);
        first.pause().stop().destroy();
        ActivityController<VideoViewActivity> again = player("/v/a.mp4", 0);
        assertEquals(42000, startsAt(again));
        setting(R.string.switch_pref_resume_video_last_played, false);
        assertEquals(0, startsAt(player("/v/a.mp4", 0)));

        setting(R.string.switch_pref_resume_video_last_played, true);
        again.pause();
        // A completion clears the stored position, so even with resume back on the next player
        // starts at 0.
        complete(again);
        again.stop().destroy();
        assertEquals(0, startsAt(player("/v/a.mp4", 0)));
    }

    @Test
    public void orientationComesFromSettings() {
        // The orientation list value "0" is expected to map to landscape.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ctx.getString(R.string.list_pref_video_screen_orientation), "0").commit();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player("/v/a.mp4", 0).get().getRequestedOrientation());
    }

    /** Taps the video; tells whether the controls, a window of their own, are then shown. */
    private static boolean tapShowsControls(ActivityController<VideoViewActivity> c) {
        // Only an ACTION_DOWN is sent; the controls sit in a window of their own, so any
        // window-manager view other than the activity's decor view means they are showing.
        long now = SystemClock.uptimeMillis();
        c.get().findViewById(R.id.video_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return ((ShadowWindowManagerImpl) Shadow.extract(c.get().getWindowManager())).getViews().stream()
                .anyMatch(v -> v != c.get().getWindow().getDecorView());
    }

    @Test
    public void aTapTogglesTheControlsOnlyWhenHideOnTouchIsOn() {
        // With hide-on-touch at its default, a second tap hides the controls; turned off, they
        // stay shown after each tap.
        ActivityController<VideoViewActivity> on = player("/v/a.mp4", 0);
        assertTrue(tapShowsControls(on));
        assertFalse(tapShowsControls(on));
        setting(R.string.switch_pref_hide_control_on_touch, false);
        ActivityController<VideoViewActivity> off = player("/v/a.mp4", 0);
        assertTrue(tapShowsControls(off));
        assertTrue(tapShowsControls(off));
    }

    @Test
    public void backgroundPlayKeepsPlayingWhenTheScreenPauses() {
        ActivityController<VideoViewActivity> fg = player("/v/a.mp4", 0);
        startsAt(fg);
        // Without checkbgplayer, pausing the screen pauses the video; with it set, the video stays
        // started.
        fg.pause();
        assertEquals(ShadowVideoView.PAUSE, video(fg).getCurrentVideoState());
        projectPref("checkbgplayer");
        ActivityController<VideoViewActivity> bg = player("/v/a.mp4", 0);
        startsAt(bg);
        bg.pause();
        assertEquals(ShadowVideoView.START, video(bg).getCurrentVideoState());
    }

    @Test
    public void anUnplayableVideoToastsAndCloses() {
        ActivityController<VideoViewActivity> c = player("/v/broken.mp4", 0);
        // What 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; the player is expected to show its toast and
        // finish.
        video(c).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
    }
}
