package cytador.videoplayerhd.allplaydownload.DowVideoPAck;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * Remembers denied permissions, so that a screen can tell "never ask again" from a first request.
 */
public final class PermissionUtils {

    private static final String PREFS = "permission_status";

    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        boolean denied = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
        return denied && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void setShouldShowStatus(Context context, String permission) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
    }
}
