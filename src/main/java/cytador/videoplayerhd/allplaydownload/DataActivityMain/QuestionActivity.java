/*
 * Offers the security_questions array in a spinner. On save it stores the chosen question text and
 * the trimmed answer through SettingPreferences; an empty answer is refused with a toast. The Up
 * arrow behaves like Back.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SettingPreferences;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * Sets the security question and answer that recover a forgotten passcode. Then the private
 * space opens, or, with "FromSetting", the screen just closes.
 */
public class QuestionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_question));
        getSupportActionBar().setTitle(R.string.security_question);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner_question);
        spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.security_questions, android.R.layout.simple_spinner_dropdown_item));
        final EditText answer = (EditText) findViewById(R.id.edit_answer);
        findViewById(R.id.btn_save_question).setOnClickListener(view -> {
            // Trimming here matches the trim in the forgotten-passcode check, so stray spaces
            // typed on either screen do not cause a mismatch.
            String text = answer.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please Enter Answer", Toast.LENGTH_SHORT).show();
                return;
            }
            // The question is stored as its displayed text, which the forgotten-passcode screen
            // shows back unchanged.
            SettingPreferences.savesecurityquestion(getApplicationContext(), spinner.getSelectedItem().toString());
            SettingPreferences.savesecurityanswer(getApplicationContext(), text);
            // Without the extra, setup continues into DataHideActivity; either way this screen
            // finishes, so Back does not return to it.
            if (!getIntent().getBooleanExtra("FromSetting", false)) {
                startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
            }
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
