package cytador.videoplayerhd.allplaydownload.DataHideMAinn;

import android.content.Context;

/**
 * Reads the private space's stored strings (such as its sort choice); "" when unset.
 */
public class LoginPreferenceManager {

    public static String GetStringData(Context context, String key) {
        return context.getSharedPreferences("login_preferences", Context.MODE_PRIVATE).getString(key, "");
    }
}
