/*
 * Shows the stored security question and compares the typed answer with the stored one. A match
 * hands null to savepasscode and opens PasscodeActivity; a miss shows a toast and clears the
 * field. The Up arrow behaves like Back.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SettingPreferences;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * Forgotten passcode: the right answer to the security question clears the passcode, and the
 * passcode screen then sets a new one.
 */
public class PasswordActivityForget extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forget);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_forget));
        getSupportActionBar().setTitle(R.string.forget_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txt_question)).setText(SettingPreferences.getsecurityquestion(this));
        final EditText answer = (EditText) findViewById(R.id.edit_answer);
        findViewById(R.id.btn_check_answer).setOnClickListener(view -> {
            // The answer is trimmed and compared ignoring case, so " Blue " matches a stored
            // "blue"; a null stored answer never matches.
            if (answer.getText().toString().trim().equalsIgnoreCase(SettingPreferences.getsecurityanswer(getApplicationContext()))) {
                // Runs before PasscodeActivity starts, so that screen already sees the new stored
                // value.
                SettingPreferences.savepasscode(getApplicationContext(), null);
                startActivity(new Intent(getApplicationContext(), PasscodeActivity.class));
                // Finishing here keeps this screen out of the back stack behind the passcode
                // screen.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Wrong Answer", Toast.LENGTH_SHORT).show();
                answer.setText("");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
