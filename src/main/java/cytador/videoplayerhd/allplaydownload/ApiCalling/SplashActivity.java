/*
 * Shows the splash screen with entry animations, asks for storage permissions each time the screen
 * resumes, and after a fixed delay decides whether to load a splash interstitial before leaving.
 * The delayed run reads the splash group in FilesVariableData. In admob or facebook mode it loads
 * an ad only when that path's isInternetOn check passes, and it moves on from the ad's callback.
 * In qureka mode, with the flag cleared, or with no connection, it moves on at once. nextactivity
 * then opens StartActivity, SecondPage or HomeBrowserAc based on the visibility flags and finishes
 * the splash.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.PermissionUtils;
import cytador.videoplayerhd.allplaydownload.R;

public class SplashActivity extends AppCompatActivity {


    private static final String TAG = "TEST";
    Animation animation;
    ImageView icon;
    TextView appname, appnametag;
    private static final int splash_time = 4000;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        icon = (ImageView) findViewById(R.id.icon);
        appname = findViewById(R.id.appname);
        appnametag = findViewById(R.id.appnametag);
        animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s_slide_bottom_to_top);
        // Every listener callback is empty, so the end of the animation triggers nothing, and
        // leaving the screen depends only on the delayed handler below.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        icon.setAnimation(animation);
        appname.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.right));
        appnametag.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.right));
        // The Handler is created with the activity, so it posts to the main thread; onDestroy
        // (back during the delay) cancels the run. The 4000 ms is a literal and does not read
        // splash_time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with the default flag value of false this else branch runs, and the
                // user leaves after 4 seconds with no ad request.
                if (FilesVariableData.splash_is_Inter) {
                    // The match ignores case, so "AdMob" and "admob" both take this branch.
                    if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(SplashActivity.this)) {
                            // In this branch nextactivity runs only from the callback, so the
                            // splash stays open until the loader calls back.
                            icFullAd.getInstance().loadintertialads(SplashActivity.this, FilesVariableData.splash_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    nextactivity();
                                }
                            });
                        } else {
                            nextactivity();
                        }
                    } else if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("qureka")) {
                        nextactivity();
                    } else if (icFullAdFacebook.isInternetOn(SplashActivity.this)) {
                        icFullAdFacebook.getInstance().loadintertialads(SplashActivity.this, FilesVariableData.splash_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                            @Override
                            public void callbackCall() {
                                nextactivity();
                            }
                        });
                    } else {
                        nextactivity();
                    }
                } else {
                    nextactivity();
                }
            }
        }, 4000L);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The request runs only when both storage permissions are missing on API 23 or newer,
        // where runtime permissions exist. Because the check sits in onResume, it runs again after
        // the user returns from the permission dialog or from Settings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When PermissionUtils reports never-ask-again for both permissions, a dialog with a
            // Settings shortcut is shown in place of the system request.
            if (PermissionUtils.neverAskAgainSelected(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.neverAskAgainSelected(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                displayNeverAskAgainDialog();
            } else {
                // Request code 1000 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            }
        }
    }


    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Storage permission is require to download videos.Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI built from getPackageName makes the settings screen open on this
                // app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1000 == requestCode) {
            // Only the first result is checked, and it belongs to the write permission, which
            // comes first in the request array. An empty array, as returned for an interrupted
            // request, goes to the else branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission granted successfully");
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            } else {
                PermissionUtils.setShouldShowStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setShouldShowStatus(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each branch starts one screen and then calls finish, which removes the splash from the back
     * stack, so pressing back on the next screen does not return here.
     */
    public void nextactivity() {
        if (FilesVariableData.first_visible) {
            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            if (FilesVariableData.second_visible) {
                Intent intent = new Intent(SplashActivity.this, SecondPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, HomeBrowserAc.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
