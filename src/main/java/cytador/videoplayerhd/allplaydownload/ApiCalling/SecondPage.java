/*
 * Shows the second landing layout. Its button starts HomeBrowserAc without finishing this
 * activity, so Back from there returns here.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * Second landing page: Next leads to HomeBrowserAc.
 */
public class SecondPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page);
        findViewById(R.id.btn_next).setOnClickListener(v -> startActivity(new Intent(SecondPage.this, HomeBrowserAc.class)));
    }
}
