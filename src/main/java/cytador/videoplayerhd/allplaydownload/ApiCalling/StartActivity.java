package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * Landing page: Start leads to SecondPage when second_visible is set, else to HomeBrowserAc. Back
 * opens the exit confirmation when exit_visible is set, else leaves the app.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(v -> startActivity(new Intent(StartActivity.this,
                FilesVariableData.second_visible ? SecondPage.class : HomeBrowserAc.class)));
    }

    @Override
    public void onBackPressed() {
        if (FilesVariableData.exit_visible) {
            startActivity(new Intent(StartActivity.this, ExitPage.class));
        } else {
            finishAffinity();
        }
    }
}
