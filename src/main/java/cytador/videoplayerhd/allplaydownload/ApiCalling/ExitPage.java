/*
 * Exit-confirmation screen. Its panel and buttons slide in, and when the device is online and ads
 * are enabled, a three-column grid shows FilesVariableData.models. "Yes" may first show an AdMob
 * or Facebook interstitial, then opens ThirdPage or closes the task. "No" and back both return to
 * StartActivity, and back may also show an interstitial first. While resumed, an optional timer
 * opens a dialog whose image opens a configured link in a browser; pausing or destroying the
 * screen cancels a timer that has not fired yet.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cytador.videoplayerhd.allplaydownload.R;

public class ExitPage extends AppCompatActivity {
    ImageView yes;
    ImageView no;

    Animation animation;

    RelativeLayout linearLayout;
    RecyclerView recyclerView;
    GridLayoutManager GridLayoutManager;
    lrAdapterForRecycler adViewAdapter;

    /**
     * The pending dialog task, kept so onPause and onDestroy can cancel it; it stays null until
     * onResume schedules one.
     */
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_page);

        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        linearLayout = findViewById(R.id.maenuanim);

        linearLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right));


        // The grid is built only in this case; otherwise recyclerView and adViewAdapter stay null
        // and the grid view keeps no adapter.
        if (icFullAd.isInternetOn(getApplicationContext()) && FilesVariableData.Ad_Status.equals("1")) {

            GridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView = findViewById(R.id.gridView1);
            recyclerView.setHasFixedSize(true);
            // A frozen RecyclerView ignores user scrolling.
            recyclerView.setLayoutFrozen(true);
            recyclerView.setLayoutManager(GridLayoutManager);
            adViewAdapter = new lrAdapterForRecycler(getApplicationContext(), FilesVariableData.models);
            recyclerView.setAdapter(adViewAdapter);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Decision for "Yes": exit_is_Inter false means no ad; ad_mode_exit "admob" uses
                // AdMob when online; "qureka" shows no interstitial; any other value uses Facebook
                // when online. Every path ends in the same thanku_visible choice.
                if (FilesVariableData.exit_is_Inter) {
                    if (FilesVariableData.ad_mode_exit.equalsIgnoreCase("admob")) {

                        if (icFullAd.isInternetOn(ExitPage.this)) {

                            // Navigation waits for the callback handed to loadintertialads instead
                            // of running right after the call.
                            icFullAd.getInstance().loadintertialads(ExitPage.this, FilesVariableData.exit_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {

                                    // thanku_visible true sends the user to ThirdPage; false calls
                                    // finishAffinity, which finishes this activity and those below
                                    // it with the same affinity in the task.
                                    if (FilesVariableData.thanku_visible) {
                                        Intent i = new Intent(ExitPage.this, ThirdPage.class);
                                        startActivity(i);
                                    } else {
                                        finishAffinity();
                                    }
                                }
                            });
                        } else {

                            if (FilesVariableData.thanku_visible) {
                                Intent i = new Intent(ExitPage.this, ThirdPage.class);
                                startActivity(i);
                            } else {
                                finishAffinity();
                            }
                        }
                    } else if (FilesVariableData.ad_mode_exit.equalsIgnoreCase("qureka")) {

                        if (FilesVariableData.thanku_visible) {
                            Intent i = new Intent(ExitPage.this, ThirdPage.class);
                            startActivity(i);
                        } else {
                            finishAffinity();
                        }
                    } else {

                        // Reached for any ad_mode_exit other than "admob" and "qureka", compared
                        // without regard to case.
                        if (icFullAdFacebook.isInternetOn(ExitPage.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(ExitPage.this, FilesVariableData.exit_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {

                                    if (FilesVariableData.thanku_visible) {
                                        Intent i = new Intent(ExitPage.this, ThirdPage.class);
                                        startActivity(i);
                                    } else {
                                        finishAffinity();
                                    }
                                }
                            });
                        } else {

                            if (FilesVariableData.thanku_visible) {
                                Intent i = new Intent(ExitPage.this, ThirdPage.class);
                                startActivity(i);
                            } else {
                                finishAffinity();
                            }
                        }
                    }
                } else {

                    if (FilesVariableData.thanku_visible) {
                        Intent i = new Intent(ExitPage.this, ThirdPage.class);
                        startActivity(i);
                    } else {
                        finishAffinity();
                    }
                }

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This activity is not finished here, so it stays on the back stack under
                // StartActivity.
                Intent i = new Intent(ExitPage.this, StartActivity.class);
                startActivity(i);
            }
        });

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_side);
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

        // Each button loads its own instance of the left_side animation, so the two run
        // independently.
        yes.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_side));
        no.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_side));


    }

    @Override
    public void onBackPressed() {

        // Unlike the exit choice, there is no "qureka" case here: any ad_mode_backpressed other
        // than "admob" goes to Facebook. Every path ends by starting StartActivity, and
        // super.onBackPressed is never called, so back does not finish this screen.
        if (FilesVariableData.backpressed_is_Inter) {
            if (FilesVariableData.ad_mode_backpressed.equalsIgnoreCase("admob")) {

                if (icFullAd.isInternetOn(this)) {

                    icFullAd.getInstance().loadintertialads(this, FilesVariableData.backpressed_admob_inter_id, new icFullAd.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent i = new Intent(ExitPage.this, StartActivity.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(this, StartActivity.class);
                    startActivity(i);
                }
            } else {
                if (icFullAdFacebook.isInternetOn(this)) {
                    icFullAdFacebook.getInstance().loadintertialads(this, FilesVariableData.backpressed_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(ExitPage.this, StartActivity.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(this, StartActivity.class);
                    startActivity(i);
                }
            }
        } else {
            Intent i = new Intent(this, StartActivity.class);
            startActivity(i);
        }

    }


    @Override
    protected void onResume() {

        if (FilesVariableData.time_inter_qureka) {
            // timer_inter is read as decimal milliseconds, so "5000" shows the dialog after 5 s; a
            // non-numeric value throws NumberFormatException here.
            int delayMs = Integer.parseInt(FilesVariableData.timer_inter);
            // Each resume schedules a fresh task and stores it in runnable; because onPause
            // removes it, coming back to the screen restarts the full delay.
            handler.postDelayed(runnable = new Runnable() {
                public void run() {

                    final Dialog dialog = new Dialog(ExitPage.this);
                    dialog.setContentView(R.layout.queraka_layout);
                    // Back cannot dismiss the dialog; only a tap on the image or the close view
                    // does.
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    ImageView img = dialog.findViewById(R.id.img);

                    Glide.with(ExitPage.this).load(FilesVariableData.qureka_img).into(img);

                    // A transparent window background leaves only the layout's own content
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // This looks up the same R.id.img as img, so the clickable view is the image
                    // itself.
                    ImageView btn_next = dialog.findViewById(R.id.img);
                    btn_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            try {
                                // The first attempt targets the Chrome package; if no activity can
                                // handle it, startActivity throws and the catch below retries.
                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                Bundle b = new Bundle();
                                // A SESSION extra, even a null binder, marks the intent as a
                                // Custom Tabs request, so the toolbar color and instant-app extras
                                // apply.
                                b.putBinder("android.support.customtabs.extra.SESSION", null);
                                customTabsIntent.putExtras(b);
                                customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                customTabsIntent.setPackage("com.android.chrome");
                                customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));

                                startActivity(customTabsIntent, b);
                            } catch (Exception e) {
                                e.printStackTrace();

                                // Chrome unavailable: open the link with any browser
                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                Bundle b = new Bundle();
                                b.putBinder("android.support.customtabs.extra.SESSION", null);
                                customTabsIntent.putExtras(b);
                                customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                                // The same intent without setPackage lets the system pick any app
                                // that handles the link; an exception from this second attempt is
                                // not caught.
                                customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));
                                startActivity(customTabsIntent, b);

                            }
                        }
                    });

                    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }, delayMs);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        try {
            // Cancels only a dialog that has not appeared yet; one already on screen stays.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
        super.onPause();
    }

    private final android.os.Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created while the activity is constructed on the main thread, so the delayed dialog task
     * runs on the UI thread.
     */
    Handler handler = new Handler();


}
