/*
 * Builds a dialog that cannot be cancelled, showing the text "Showing Ads" above a progress bar
 * animated by SpinKit's WanderingCubes sprite. Back presses do not close it, so the code that
 * shows it must also dismiss it.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.WanderingCubes;

import cytador.videoplayerhd.allplaydownload.R;

public class LoadDialogData extends Dialog {

    private final TextView texr;
    private ImageView iv;

    public LoadDialogData(Activity context) {
        // A dialog theme can only be supplied through the constructor, so it is passed to super
        // here, before the window attributes are changed.
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // setCancelable(false) blocks both back-press and touch-outside dismissal, so no cancel
        // event reaches a listener.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The same params object sizes both the text row and the whole content view: full width,
        // with height fitted to the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        texr = new TextView(context);
        texr.setText("Showing Ads");
        texr.setTextColor(Color.WHITE);
        layout.addView(texr, params);

        ProgressBar progressBar = new ProgressBar(context);
        Sprite wanderingCubes = new WanderingCubes();
        progressBar.setIndeterminateDrawable(wanderingCubes);
        layout.addView(progressBar);

        addContentView(layout, params);
    }

    @Override
    public void show() {
        super.show();
    }


}
