// Stand-in for a hook that the launcher calls before its super.onCreate; it belongs to no library
// that can be had, and here it does nothing.
package hm.mod.update;

import android.app.Activity;

public class up {
    public static void process(Activity a) {
    }
}
