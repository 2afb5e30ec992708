// Stand-in for the Android-SpinKit library (not served by Maven Central): only the members the app calls.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Draws two small filled squares at opposite corners of its bounds (no animation). */
public class WanderingCubes extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WanderingCubes() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int side = Math.min(b.width(), b.height()) / 4;
        if (side <= 0) {
            return;
        }
        canvas.drawRect(b.left, b.top, b.left + side, b.top + side, paint);
        canvas.drawRect(b.right - side, b.bottom - side, b.right, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
