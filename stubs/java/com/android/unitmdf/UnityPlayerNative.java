// Stand-in for a hook that the launcher calls at the end of its onCreate; it belongs to no library
// that can be had, and here it does nothing.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity a) {
    }
}
