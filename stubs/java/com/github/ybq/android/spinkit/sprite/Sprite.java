// Stand-in for the Android-SpinKit library (not served by Maven Central): only the members the app calls.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable {
}
