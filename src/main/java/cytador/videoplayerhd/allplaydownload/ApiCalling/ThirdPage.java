package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * Thank-you page shown on leaving: it closes the app after two seconds, or at once on Back.
 */
public class ThirdPage extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable close = this::finishAffinity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_page);
        handler.postDelayed(close, 2000);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(close);
        super.onDestroy();
    }
}
