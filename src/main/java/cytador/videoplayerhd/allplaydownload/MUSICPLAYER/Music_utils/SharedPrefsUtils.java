/*
 * Wraps one private preferences file with string reads and writes; each reader passes its own
 * default.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The music player's saved state (the current track for the widget). */
public class SharedPrefsUtils {
    SharedPreferences prefs;

    public SharedPrefsUtils(Context context) {
        prefs = context.getSharedPreferences("mu_player", Context.MODE_PRIVATE);
    }

    public String readSharedPrefsString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void writeSharedPrefs(String key, String value) {
        // apply writes to disk in the background, but a reader in the same process sees the new
        // value at once.
        prefs.edit().putString(key, value).apply();
    }
}
