// Stand-in for the appthemehelper library (not served by Maven Central): only the members the app calls.
package com.kabouzeid.appthemehelper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

/** Stores a primary and an accent color in a private preferences file. */
public class ThemeStore {

    private static final String PREFS = "theme_store";
    private static final String KEY_VERSION = "configured_version";
    private static final String KEY_PRIMARY = "primary_color";
    private static final String KEY_ACCENT = "accent_color";

    private final Context context;
    private int primaryColor;
    private int accentColor;

    private ThemeStore(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** False (and stores version) the first time a higher version is seen; true afterwards. */
    public static boolean isConfigured(Context context, int version) {
        SharedPreferences p = prefs(context);
        if (version > p.getInt(KEY_VERSION, -1)) {
            p.edit().putInt(KEY_VERSION, version).apply();
            return false;
        }
        return true;
    }

    public static ThemeStore editTheme(Context context) {
        return new ThemeStore(context);
    }

    public ThemeStore primaryColorRes(int colorRes) {
        primaryColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public ThemeStore accentColorRes(int colorRes) {
        accentColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public void commit() {
        prefs(context).edit()
                .putInt(KEY_PRIMARY, primaryColor)
                .putInt(KEY_ACCENT, accentColor)
                .apply();
    }
}
