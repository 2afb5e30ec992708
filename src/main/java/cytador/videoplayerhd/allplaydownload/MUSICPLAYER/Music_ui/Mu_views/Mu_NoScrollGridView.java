/*
 * A GridView that, while its expanded flag is set, measures itself with an effectively unbounded
 * height and writes the result into its layout params, so it can sit inside a scrolling parent and
 * show every item. The flag starts false, and setExpanded only sets the field, so a change shows
 * at the next measure pass.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class Mu_NoScrollGridView extends GridView {
    boolean expanded = false;

    public Mu_NoScrollGridView(Context context) {
        super(context);
    }

    public Mu_NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mu_NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Measure with the largest possible height so every item is laid out and the view does not scroll
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
            // bits.
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
