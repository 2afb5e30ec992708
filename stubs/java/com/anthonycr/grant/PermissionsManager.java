// Stand-in for the Grant library (not served by Maven Central): only the members the app calls.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the permissions through the Android API: all granted calls onGranted(); otherwise the
 * missing ones not yet asked in this process are requested and onDenied gets the first missing one.
 */
public class PermissionsManager {

    private static PermissionsManager instance;
    private final Set<String> asked = new HashSet<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                if (asked.add(p)) {
                    toAsk.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        if (!toAsk.isEmpty()) {
            // not 1000: the app's own screens use that code
            ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[0]), 42);
        }
        action.onDenied(missing.get(0));
    }
}
