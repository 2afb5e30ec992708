package cytador.videoplayerhd.allplaydownload.DataHideMAinn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private space's passcode and its recovery question and answer, and the folder list's sort
 * order. Each string getter returns null while nothing is stored; saving null removes the value.
 */
public final class SettingPreferences {
    private static final String PREFS = "private_space";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getpasscode(Context context) {
        return prefs(context).getString("passcode", null);
    }

    public static void savepasscode(Context context, String passcode) {
        prefs(context).edit().putString("passcode", passcode).commit();
    }

    public static String getsecurityquestion(Context context) {
        return prefs(context).getString("securityquestion", null);
    }

    public static void savesecurityquestion(Context context, String question) {
        prefs(context).edit().putString("securityquestion", question).commit();
    }

    public static String getsecurityanswer(Context context) {
        return prefs(context).getString("securityanswer", null);
    }

    public static void savesecurityanswer(Context context, String answer) {
        prefs(context).edit().putString("securityanswer", answer).commit();
    }

    /**
     * The folder list's sort order: 0 (the default) by name, 1 by video count, else newest first.
     */
    public static int getAllfolder(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveAllfolder(Context context, String key, int order) {
        prefs(context).edit().putInt(key, order).commit();
    }
}
