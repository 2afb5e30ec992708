/*
 * Keeps the player settings in a static map that is built lazily: the first getter or setter call
 * reads them once from the default SharedPreferences, using keys from string resources. Later
 * reads and updates use only the map. setResumeVideoLastPlayedPref, setAutoPlayNextVideo and
 * updateScreenRotation change the map alone, so their values last until clear() drops the map and
 * the next call reloads from storage. Sort type comes from AppClass.getDefaultPref() instead of
 * the default preferences.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cytador.videoplayerhd.allplaydownload.ApiCalling.AppClass;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.HashMap;

public class Settings {
    /**
     * These constants key the in-memory map; only SORT_TYPE also serves as a stored preference
     * key.
     */
    private static final String AUTO_PLAY_NEXT_VIDEO = "AUTO_PLAY_NEXT_IDEO";
    private static final String BG_PLAY_VIDEO = "BG_PLAY_VIDEO";
    private static final String HIDE_CONTROL_ON_TOUCH = "HIDE_CONTROL_ON_TOUCH";
    private static final String RESUME_LAST_PLAYED = "RESUME_LAST_PLAYED";
    private static final String SORT_TYPE = "Settings.SORT_TYPE";
    private static final String VIDEO_SCREEN_ORIENTATION = "VIDEO_SCREEN_ORIENTATION";

    private static HashMap<String,Object> smSettingsMap;


    /**
     * Not synchronized, so concurrent first calls may each build a map, and the last assignment
     * wins.
     */
    private static HashMap<String,Object> getInstance() {
        HashMap<String, Object> hashMap = smSettingsMap;
        if (hashMap == null) {
            hashMap = initSettings();
            smSettingsMap = hashMap;
        }
        return hashMap;
    }
    private static HashMap<String, Object> initSettings() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppClass.getContext());
        String hideControlKey = AppClass.getStringRes(R.string.switch_pref_hide_control_on_touch);
        String resumeLastPlayedKey = AppClass.getStringRes(R.string.switch_pref_resume_video_last_played);
        String autoPlayNextKey = AppClass.getStringRes(R.string.auto_play_next_video);
        String bgPlayKey = AppClass.getStringRes(R.string.bg_play_video);
        String orientationKey = AppClass.getStringRes(R.string.list_pref_video_screen_orientation);
        HashMap<String, Object> hashMap = new HashMap<>();
        // Defaults for keys never stored: true for hide-controls, resume and auto-play, false for
        // background play, and -1 for sort type. Orientation is 1 when its stored string is
        // missing or not an integer.
        hashMap.put(HIDE_CONTROL_ON_TOUCH, defaultSharedPreferences.getBoolean(hideControlKey, true));
        hashMap.put(RESUME_LAST_PLAYED, defaultSharedPreferences.getBoolean(resumeLastPlayedKey, true));
        hashMap.put(AUTO_PLAY_NEXT_VIDEO, defaultSharedPreferences.getBoolean(autoPlayNextKey, true));
        hashMap.put(BG_PLAY_VIDEO, defaultSharedPreferences.getBoolean(bgPlayKey, false));
        hashMap.put(SORT_TYPE, AppClass.getDefaultPref().getInt(SORT_TYPE, -1));
        hashMap.put(VIDEO_SCREEN_ORIENTATION, getInteger(defaultSharedPreferences.getString(orientationKey, "1"), 1));
        return hashMap;
    }

    public static int getScreenOrientation() {
        return getSettingsInt(VIDEO_SCREEN_ORIENTATION);
    }

    /**
     * The map gets the parsed value, or 1 if the string does not parse, but the raw string is
     * persisted. So "abc" reads as 1 now and again after a reload.
     */
    private static void setSettingsIntData(String key, String value, int resId) {
        getInstance().put(key, getInteger(value, 1));
        PreferenceManager.getDefaultSharedPreferences(AppClass.getContext()).edit().putString(AppClass.getStringRes(resId), value).apply();
    }

    private static int getSettingsInt(String key) {
        Object value = getInstance().get(key);
        // A missing or non-Integer entry reads as 1, the same as the orientation default.
        return (value == null || !(value instanceof Integer)) ? 1 : (Integer) value;
    }

    private static void updatePref(String key, Boolean value) {
        getInstance().put(key, value);
    }

    public static boolean isHideControlOnTouch() {
        return getSettingsBoolean(HIDE_CONTROL_ON_TOUCH, true);
    }

    private static boolean getSettingsBoolean(String key, boolean defaultValue) {
        try {
            Object value = getInstance().get(key);
            return (value == null || !(value instanceof Boolean)) ? defaultValue : (Boolean) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setResumeVideoLastPlayedPref(Boolean value) {
        updatePref(RESUME_LAST_PLAYED, value);
    }

    public static void setAutoPlayNextVideo(Boolean value) {
        updatePref(AUTO_PLAY_NEXT_VIDEO, value);
    }

    public static boolean isResumeLastPlayed() {
        return getSettingsBoolean(RESUME_LAST_PLAYED, true);
    }

    public static boolean isautoplaynextvideo() {
        return getSettingsBoolean(AUTO_PLAY_NEXT_VIDEO, true);
    }

    /**
     * Writes only the map; the stored preference keeps its old string.
     */
    public static void updateScreenRotation(String value) {
        getInstance().put(VIDEO_SCREEN_ORIENTATION, getInteger(value, 1));
    }

    public static void clear() {
        // The next getInstance call rebuilds the map from storage.
        smSettingsMap = null;
    }

    /**
     * Trims, then parses. " 3 " gives 3, while "x", an empty string or null gives defaultValue,
     * because the NullPointerException from trim is caught too.
     */
    public static int getInteger(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception unused) {
            return defaultValue;
        }
    }
}
