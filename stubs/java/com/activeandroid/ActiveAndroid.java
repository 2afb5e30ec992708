// Stand-in for the ActiveAndroid library (not served by Maven Central): only the member the app calls.
package com.activeandroid;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** No-op: nothing is ever initialized. */
    public static void dispose() {
    }
}
