/*
 * Opens the app-private preferences file named "SharedPref" once in the constructor and keeps the
 * handle in a final field for the instance's lifetime.
 */
package cytador.videoplayerhd.allplaydownload;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "SharedPref" preferences file.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }
}
