/*
 * Runs the launch screen: it animates the icon and two labels, then holds the launch until
 * external storage READ or WRITE permission is granted. onResume repeats the permission check.
 * startApp makes sure only one delayed run is posted, and that run may show a splash interstitial
 * chosen by FilesVariableData before nextactivity picks the next screen. onDestroy drops the
 * pending run, so a splash that has closed starts nothing.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.Manifest;
import android.app.Activity;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.unitmdf.UnityPlayerNative;

import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.SecondPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.StartActivity;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.PermissionUtils;
import cytador.videoplayerhd.allplaydownload.R;

import hm.mod.update.up;

public class SplashScreenActivity extends Activity {
    Animation animation;
    TextView appname, appnametag;
    ImageView icon;


    /**
     * Delay in milliseconds between the first startApp and the ad or navigation step.
     */
    private static final int splash_time = 4000;
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final String TAG = "TEST";
    /**
     * Kept per instance and not saved to the Bundle, so a recreated splash posts again. That is
     * needed because onDestroy cancelled the earlier run.
     */
    private boolean started;
    /**
     * Built on the main thread during construction, so the delayed run executes there.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        up.process(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        icon = findViewById(R.id.icon);
        appname = findViewById(R.id.appname);
        appnametag = findViewById(R.id.appnametag);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s_slide_bottom_to_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        icon.setAnimation(animation);
        appname.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right));
        appnametag.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right));

        UnityPlayerNative.Init(this);
    }

    /**
     * The check repeats on every resume, so granting permission in system settings and returning
     * continues the launch. READ alone also continues it, as newer platforms grant no WRITE.
     * Below API 23 (M), permissions are granted at install, so the first branch applies.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            startApp();

        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startApp();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The settings dialog appears only when PermissionUtils reports never-ask-again for
            // both permissions. Otherwise both are requested together.
            if (PermissionUtils.neverAskAgainSelected(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.neverAskAgainSelected(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                displayNeverAskAgainDialog();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Settings opens this app's details
     * page, and the check in onResume picks up any change when the user returns. Cancel closes the
     * splash.
     */
    private void displayNeverAskAgainDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Storage permission is require to download videos.Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (PERMISSION_REQUEST_CODE == requestCode) {

            // Only index 0, which is WRITE by request order, is checked. If only READ is granted,
            // the else branch runs, but the onResume that follows the permission dialog finds READ
            // granted and launches.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission granted successfully");
                startApp();
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            } else {
                // A denial records status for both permissions through PermissionUtils ahead of
                // the next onResume check.
                PermissionUtils.setShouldShowStatus(SplashScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setShouldShowStatus(SplashScreenActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

    }

    /**
     * One launch posts one delayed run on this thread's looper; later calls (another resume, the
     * permission result) post nothing. onDestroy (back during the delay) cancels the run.
     */
    private void startApp() {
        if (started) return;
        started = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                
                // With the splash interstitial flag on, "admob" uses icFullAd, "qureka" goes
                // straight on, and any other value uses icFullAdFacebook. Offline, every branch
                // skips the ad.
                if (FilesVariableData.splash_is_Inter) {

                    if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("admob")) {

                        if (icFullAd.isInternetOn(SplashScreenActivity.this)) {

                            icFullAd.getInstance().loadintertialads(SplashScreenActivity.this, FilesVariableData.splash_admob_inter_id, new icFullAd.MyCallback() {

                                @Override
                                public void callbackCall() {
                                    nextactivity();

                                }
                            });
                        } else {
                            nextactivity();
                        }
                    }
                   else if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("qureka")) {
                        nextactivity();
                    }
                    else {

                        if (icFullAdFacebook.isInternetOn(SplashScreenActivity.this)) {

                            icFullAdFacebook.getInstance().loadintertialads(SplashScreenActivity.this, FilesVariableData.splash_facebook_inter_id, new icFullAdFacebook.MyCallback() {

                                @Override
                                public void callbackCall() {
                                    nextactivity();

                                }
                            });
                        } else {
                            nextactivity();
                        }
                    }

                }else {
                    nextactivity();
                }

            }


        }, splash_time);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * first_visible takes priority over second_visible. With both false, HomeBrowserAc opens. Each
     * path finishes the splash, so back does not return to it.
     */
    public void nextactivity() {
        if (FilesVariableData.first_visible) {
            Intent intent = new Intent(SplashScreenActivity.this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else {

            if (FilesVariableData.second_visible) {
                Intent intent = new Intent(SplashScreenActivity.this, SecondPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            } else {

                Intent intent = new Intent(SplashScreenActivity.this, HomeBrowserAc.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }


    }

}
