/*
 * Checks the storage read permission first and asks for it only when it is missing; either way the
 * screen ends by opening Mu_HomeActivity or by closing with a toast.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cytador.videoplayerhd.allplaydownload.R;

/** Entry of the music player: opens Mu_HomeActivity once the music can be read. */
public class Mu_SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openHome();
        } else {
            // The answer arrives in onRequestPermissionsResult; 1000 is the request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openHome();
        } else {
            Toast.makeText(this, R.string.mu_permission_denied, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    void openHome() {
        startActivity(new Intent(this, Mu_HomeActivity.class));
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
