/*
 * Checks Settings' cached preference values. With nothing stored, the getters return their
 * defaults. Setters change only the cache, and clear() drops it so the next read reloads from the
 * default SharedPreferences. @Before calls clear() so that no test sees a cache left by another.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import cytador.videoplayerhd.allplaydownload.ApiCalling.AppClass;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void fresh() {
        Settings.clear();
    }

    @Test
    public void defaultsApplyWithNothingStored() {
        assertTrue(Settings.isResumeLastPlayed());
        assertTrue(Settings.isautoplaynextvideo());
        assertTrue(Settings.isHideControlOnTouch());
        assertEquals(1, Settings.getScreenOrientation());
    }

    @Test
    public void changesStayInTheCacheUntilClearReloadsThePreferences() {
        // These values go straight into the default preferences, bypassing Settings, under keys
        // read from string resources.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppClass.getStringRes(R.string.auto_play_next_video), false)
                .putString(AppClass.getStringRes(R.string.list_pref_video_screen_orientation), "x").commit();
        Settings.setResumeVideoLastPlayedPref(false);
        // The padded " 2 " reads back as orientation 2 while it is cached.
        Settings.updateScreenRotation(" 2 ");
        assertFalse(Settings.isResumeLastPlayed());
        assertEquals(2, Settings.getScreenOrientation());
        // After the reload, resume-last-played is back to its default true, auto-play reads the
        // stored false, and the stored "x" is not a number, so orientation falls back to 1.
        Settings.clear();
        assertTrue(Settings.isResumeLastPlayed());
        assertFalse(Settings.isautoplaynextvideo());
        assertEquals(1, Settings.getScreenOrientation());
    }
}
