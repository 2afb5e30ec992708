// Stand-in for the Grant library (not served by Maven Central): only the members the app calls.
package com.anthonycr.grant;

/** What to do once the asked permissions are granted, or one of them is not. */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
