/*
 * Robolectric tests for the downloads list screen and the preference-based settings screen, each
 * driven through its real activity. Before every test, storage() installs MediaStoreProvider,
 * grants the storage permissions and calls Settings.clear(). The downloads tests write files onto
 * the emulated external storage, then check what the list shows and what a tap starts. The
 * settings tests fetch the fragment once the main looper is idle and call preference listeners
 * directly, then read Settings and shared preferences to see the effect.
 */
package cytador.videoplayerhd.allplaydownload.settings;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Settings;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.DownloadVideoActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My downloads and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Robolectric's application, used here for string resources and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storage() {
        MediaStoreProvider.install();
        // Granted before any activity is built, so screens that read external storage can see the
        // files written by video().
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.clear();
    }

    /**
     * Writes 2048 zero bytes at a path under external storage and sets the file's modification
     * time; the content is irrelevant, and only the location and the time matter to the list.
     */
    private static void video(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Files.write does not create folders, so without this the write would throw for a new
        // folder such as Download/VideoDownload.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2048]);
        // Set after the write, because writing the bytes updates the modification time.
        file.setLastModified(modified);
    }

    @Test
    public void myDownloadsListsTheDownloadedVideosNewestFirst() throws Exception {
        // Times rise from old to new to other. other.mp4 is the newest but lies outside
        // Download/VideoDownload, so a count of two with new.mp4 at position 0 shows the list
        // takes only that folder, newest first.
        video("Download/VideoDownload/old.mp4", 1_600_000_000_000L);
        video("Download/VideoDownload/new.mp4", 1_700_000_000_000L);
        video("Movies/other.mp4", 1_800_000_000_000L);
        DownloadVideoActivity screen = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rAll_download_video);
        // Measuring and laying out the list makes it bind view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row starts a player whose videoItem extra is the file path.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertTrue(play.getStringExtra("videoItem").endsWith("VideoDownload/new.mp4"));
        // With videos present the empty-state layout is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_dVideo).getVisibility());
    }

    @Test
    public void myDownloadsWithNoneShowsTheEmptyLayout() {
        // No files are written, so the list is empty and the empty-state layout replaces the list
        // container.
        DownloadVideoActivity screen = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_dVideo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sLayout_download_video).getVisibility());
    }

    /**
     * Idling the main looper lets the activity's fragment transaction run; before that
     * findFragmentById returns null. The platform fragment manager is used because
     * PreferenceFragment is a platform fragment.
     */
    private PreferenceFragment fragment(SettingActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** What choosing a value in the list or flipping a switch does first. */
    private void change(PreferenceFragment prefs, int key, Object value) {
        // key is a string resource id holding the preference key. Only the change listener runs,
        // its return value is ignored and the framework stores nothing, so the assertions see just
        // what the listener itself does.
        Preference preference = prefs.findPreference(app.getString(key));
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void switchesAndOrientationUpdateSettingsAndResetRestoresThem() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment prefs = fragment(screen);
        // All three are moved away from the values that reset restores later; orientation is
        // passed as the string "0" and read back as the int 0.
        change(prefs, R.string.switch_pref_resume_video_last_played, false);
        change(prefs, R.string.auto_play_next_video, false);
        change(prefs, R.string.list_pref_video_screen_orientation, "0");
        assertFalse(Settings.isResumeLastPlayed());
        assertFalse(Settings.isautoplaynextvideo());
        assertEquals(0, Settings.getScreenOrientation());
        change(prefs, R.string.bg_play_video, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The default false in this read means a true result proves a stored true.
        assertTrue(app.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE).getBoolean("checkbgplayer", false));
        assertEquals("Background Playback Enabled", ShadowToast.getTextOfLatestToast());

        // Reset comes from the fragment's options menu and is expected to restore true, true and
        // orientation 1.
        prefs.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        assertTrue(Settings.isResumeLastPlayed());
        assertTrue(Settings.isautoplaynextvideo());
        assertEquals(1, Settings.getScreenOrientation());
        shadowOf(Looper.getMainLooper()).idle();
        // Here the default is true, so false proves reset stored false; the switch on screen must
        // be unchecked as well.
        assertFalse(app.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE).getBoolean("checkbgplayer", true));
        assertFalse(((android.preference.SwitchPreference) prefs.findPreference(app.getString(R.string.bg_play_video))).isChecked());
    }

    @Test
    public void passcodeEntriesOpenThePinScreenAndBackGoesHome() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment prefs = fragment(screen);
        // Until checkbox/isLogin is true, the change-passcode entry only shows a toast and opens
        // PasscodeActivity.
        Preference change = prefs.findPreference("changepasscode");
        change.getOnPreferenceClickListener().onPreferenceClick(change);
        assertEquals("First Set Pin Lock & Security Question", ShadowToast.getTextOfLatestToast());
        assertEquals(PasscodeActivity.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
        // commit() writes synchronously, so the next click already sees the login flag.
        app.getSharedPreferences("checkbox", 0).edit().putBoolean("isLogin", true).commit();
        change.getOnPreferenceClickListener().onPreferenceClick(change);
        // Once logged in, the entry opens the PIN screen with ChangePasscode and sets
        // MyPrefsFile/changepass.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("ChangePasscode", false));
        assertTrue(app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("changepass", false));
        Preference question = prefs.findPreference("changesquestion");
        question.getOnPreferenceClickListener().onPreferenceClick(question);
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("FromNewSetting", false));
        Preference unhide = prefs.findPreference("unhide");
        // The unhide entry opens a plain PIN screen with neither extra and clears changepass; the
        // default true makes false a proof of a stored false.
        unhide.getOnPreferenceClickListener().onPreferenceClick(unhide);
        Intent pin = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasscodeActivity.class, shadowOf(pin).getIntentClass());
        assertFalse(pin.hasExtra("ChangePasscode") || pin.hasExtra("FromNewSetting"));
        assertFalse(app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("changepass", true));
        // Back from settings is expected to start HomeBrowserAc.
        screen.onBackPressed();
        assertEquals(HomeBrowserAc.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
    }
}
