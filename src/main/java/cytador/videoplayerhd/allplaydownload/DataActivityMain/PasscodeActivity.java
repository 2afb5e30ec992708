/*
 * Drives a four-digit PIN screen that either sets up a passcode in two entries (enter, then
 * confirm) or checks an entry against the stored passcode, then routes to the security question
 * screen, the hidden data screen or back into set-up. The digit keys append to one text field
 * capped at limit characters. The Done handler reads that field and branches on Passcode (the
 * stored value, null when there is none) and Passcode1 (the first entry during set-up). Depending
 * on FilesVariableData flags, Done may first load an AdMob or Facebook interstitial and run the
 * check only from the loader's callback; with no internet or no interstitial flag the check runs
 * at once. onCreate also sets up banner ads and an optional external link from the same settings.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SettingPreferences;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * Keeps the entry state between clicks. Passcode, Passcode1 and the two intent flags are read or
 * written by every branch of the Done handler, so how one branch handles them decides what the
 * next Done press does.
 */
public class PasscodeActivity extends AppCompatActivity {
    /**
     * Digit keys, assigned in setupview. Each one appends its own digit to txt_answer only while
     * the text is shorter than limit.
     */
    LinearLayout btn_calc_1, btn_calc_2, btn_calc_3, btn_calc_4, btn_calc_5, btn_calc_6, btn_calc_7, btn_calc_8, btn_calc_9, btn_calc_0;
    /**
     * Runs the passcode check. While a passcode is being set up, its enabled state is driven by
     * the text watcher on txt_answer.
     */
    LinearLayout btn_calc_done;
    /**
     * Empties txt_answer. It leaves Passcode1 alone, so a pending confirmation step stays pending.
     */
    LinearLayout btn_calc_clear;
    /**
     * The only store of the typed digits. Done and the watcher read it, and Clear, each finished
     * set-up step and each wrong entry empty it.
     */
    TextView txt_answer;
    /**
     * Opens recovery when a security answer is stored; otherwise it shows the set-up instructions
     * again.
     */
    TextView txtForgetPassword;

    /**
     * Comes from the ChangePasscode extra. After a new passcode is confirmed, true makes the
     * screen save and simply finish instead of opening another screen. It also changes the first
     * title to ask for the old password.
     */
    boolean ChangePasscode = false;
    /**
     * Stored passcode, read in onCreate; null selects the set-up path in Done. A correct entry
     * sets it to null, so every later Done press in this activity takes the set-up path.
     */
    String Passcode = "";
    /**
     * First entry during set-up. Null means the next Done records an entry; non-null means the
     * next Done is a confirmation compared against it. This class never clears it, so after a
     * failed confirmation the first entry is kept.
     */
    String Passcode1 = null;
    /**
     * Maximum entry length. The digit keys stop appending at this length, and during set-up the
     * watcher enables Done only at exactly this length.
     */
    int limit = 4;
    /**
     * Comes from the FromNewSetting extra. After a correct entry with changepass off, true sends
     * the user to QuestionActivity marked FromSetting instead of to DataHideActivity.
     */
    boolean setNewsQuestion = false;


    /**
     * Banner containers. onCreate looks both up by the same id, so they refer to one view.
     */
    private RelativeLayout adContainerView,adContainerPlaylist;
    /**
     * Placeholder banner, made visible only in qureka banner mode; tapping it opens the configured
     * link.
     */
    ShimmerFrameLayout main_act_banner;

    /**
     * The order of steps matters: layout, then banner views, then the toolbar, then setupview, and
     * only then the listeners. The listener calls dereference the view fields, which setupview
     * fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);




        // In qureka splash mode the configured link is opened on top of this screen each time the
        // activity is created, before any view is looked up or any listener is attached.
        if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("qureka")) {
            // The first attempt targets the Chrome package and adds Custom Tabs extras, so the
            // link opens as a tab with a colorPrimary toolbar.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // For the browser to treat the intent as a Custom Tab, the Custom Tabs session key
                // has to be in the extras, even with a null binder.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);

                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));

                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                startActivity(intent, extras);

            } catch (Exception e) {
                // If the start aimed at Chrome throws, for example ActivityNotFoundException when
                // Chrome is not installed, the intent is built again without setPackage so that
                // any app able to view the link can open it.
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);

                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));

                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(Uri.parse(FilesVariableData.quera_link));
                // Unlike the first attempt, this call is not inside a try, so a failure here
                // propagates out of onCreate.
                startActivity(intent, extras);
            }
        }


        // Both fields are found by the same id. In the Facebook branch below the background is set
        // on one and the banner loaded into the other, and both end up on the same container.
        adContainerView = (RelativeLayout) findViewById(R.id.adViewContainer);
        adContainerPlaylist = (RelativeLayout) findViewById(R.id.adViewContainer);
        main_act_banner = (ShimmerFrameLayout) findViewById(R.id.main_act_banner);


        // Banner setup runs only when the password-screen banner flag is on; otherwise the
        // containers and the shimmer keep whatever state the layout gives them.
        if (FilesVariableData.Password_banner_display == true) {

            // The mode is compared case-insensitively. admob loads an adaptive banner and qureka
            // only reveals the clickable shimmer placeholder. Any other value, an empty one
            // included, falls through to the Facebook banner.
            if (FilesVariableData.ad_mode_banner_Password.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.creteadadaptiveBanner(this, adContainerPlaylist, FilesVariableData.Password_admob_baneer_id);
            } else if (FilesVariableData.ad_mode_banner_Password.equalsIgnoreCase("qureka")) {
                main_act_banner.setVisibility(View.VISIBLE);
            } else {
                // In the Facebook branch only, the bordered background is applied to the container
                // before the banner is requested.
                adContainerView.setBackgroundResource(R.drawable.blackborder_ad);
                TemplateAds.createFBLoadBanner(this, adContainerPlaylist, FilesVariableData.Password_facebook_banner_id);
            }
        }

        // The click listener is attached in every banner mode, but it has an effect only once the
        // shimmer view is visible, which happens only in qureka mode.
        main_act_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same two-step open as in onCreate: a Chrome Custom Tab first, then an
                // unrestricted ACTION_VIEW if that start throws.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);

                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    PasscodeActivity.this.startActivity(intent, extras);

                } catch (Exception e) {
                    // Fallback for when the start aimed at Chrome fails; the extras and the
                    // toolbar colour stay the same.
                    e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);

                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    PasscodeActivity.this.startActivity(intent, extras);
                }

            }
        });

        // The toolbar from the layout becomes the action bar. getSupportActionBar is used for
        // titles everywhere below, so this has to come before any title change.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_passocode));
        // The up arrow goes through onSupportNavigateUp to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Has to run before the listeners below are attached; until then txt_answer and every
        // button field is null.
        setupview();

        // A null result is treated as no passcode stored yet and selects the set-up flow in both
        // the watcher and Done.
        Passcode = SettingPreferences.getpasscode(PasscodeActivity.this);
        // Runs before the watcher is attached, so clearing the field here does not change the Done
        // button's enabled state.
        txt_answer.setText("");

        // Both flags keep their false defaults when the launching intent does not carry the extra.
        if (getIntent().hasExtra("ChangePasscode")) {
            ChangePasscode = getIntent().getBooleanExtra("ChangePasscode", false);
        }
        if (getIntent().hasExtra("FromNewSetting")) {
            setNewsQuestion = getIntent().getBooleanExtra("FromNewSetting", false);
        }

        // First visit: shows an instruction dialog that can't be cancelled, so the user has to
        // press OK to dismiss it.
        if (Passcode == null) {
            getSupportActionBar().setTitle("Enter A 4-Digit Password");
            new MaterialStyledDialog.Builder(PasscodeActivity.this)
                    .setTitle("Instruction")
                    .setCancelable(false)
                    .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                    .setPositiveText("OK")
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setHeaderColor(R.color.colorAccent)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            materialDialog.dismiss();
                        }
                    }).show();
        }
        // Checked after the null case, so when both hold, this title replaces the set-up title.
        // Only the title changes; the old passcode is checked by the normal entry path.
        if (ChangePasscode) {
            getSupportActionBar().setTitle("Enter A Old Password");
        }

        // Keeps Done usable only for a full-length entry while a passcode is being set up. When a
        // stored passcode exists, the watcher leaves Done as it is.
        txt_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example during set-up: typing 1, 2 and 3 leaves Done disabled at lengths 1 to 3;
                // the fourth digit brings the length to 4 and enables it; Clear, or the field
                // being emptied after the first entry, disables it again.
                if (Passcode == null) {
                    if (editable.length() == limit) {
                        btn_calc_done.setEnabled(true);
                    } else {
                        btn_calc_done.setEnabled(false);
                    }
                }
            }
        });

        // Each digit key reads the current text and appends its digit only below limit. With limit
        // 4, "123" becomes "1234", and a fifth press is ignored.
        btn_calc_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read on every press, so the field stays the single source of the
                // entry, and edits made by other handlers are respected.
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "1");
                }
            }
        });
        btn_calc_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "2");
                }
            }
        });
        btn_calc_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "3");
                }
            }
        });
        btn_calc_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "4");
                }
            }
        });
        btn_calc_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "5");
                }
            }
        });
        btn_calc_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "6");
                }
            }
        });
        btn_calc_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "7");
                }
            }
        });
        btn_calc_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "8");
                }
            }
        });
        btn_calc_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "9");
                }
            }
        });
        // Zero is appended like any other digit, so leading zeros are kept; "0007" is a
        // four-character entry and passes the length checks.
        btn_calc_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curval = txt_answer.getText().toString();
                if (curval.length() < limit) {
                    txt_answer.setText(curval + "0");
                }
            }
        });

        // Done wraps one passcode check in up to two gates: first the interstitial flag and ad
        // mode, then an internet check. Five branches carry that same check, so a change to it has
        // to be made in each of them to keep behaviour the same across ad modes.
        btn_calc_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With start_is_Inter off, no ad is loaded and the check runs directly in the
                // final else.
                if (FilesVariableData.start_is_Inter) {
                    // admob mode uses icFullAd; any other mode string takes the icFullAdFacebook
                    // branch.
                    if (FilesVariableData.ad_mode_start.equalsIgnoreCase("admob")) {
                        // Without internet the interstitial is skipped and the check runs at once
                        // in the matching else.
                        if (icFullAd.isInternetOn(PasscodeActivity.this)) {
                            // The check is passed in as a callback, so it runs only when the
                            // loader calls callbackCall; until that happens, pressing Done checks
                            // nothing.
                            icFullAd.getInstance().loadintertialads(PasscodeActivity.this, FilesVariableData.start_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    // The text is read when the callback runs, not when Done was
                                    // pressed, so any digits typed in between are included.
                                    String curval = txt_answer.getText().toString();
                                    // Set-up path, taken either when no passcode was stored or
                                    // after a correct entry has just reset Passcode to null.
                                    if (Passcode == null) {
                                        // 1st time use
                                        Log.d("BBBBB---->>>>", "---CNull---");

                                        // Step one of set-up: record the first entry, unless the
                                        // field is empty.
                                        if (Passcode1 == null) {
                                            Log.d("BBBBB---->>>>", "---CNull-111-");
                                            // matches("") is true only for the empty string, so an
                                            // empty field shows the instructions again instead of
                                            // recording an entry, and Passcode1 stays null.
                                            if (txt_answer.getText().toString().matches("")) {
                                                Log.d("kkkk---", "-k-1---");

                                                getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                                new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                        .setTitle("Instruction")
                                                        .setCancelable(false)
                                                        .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                        .setPositiveText("OK")
                                                        .setStyle(Style.HEADER_WITH_TITLE)
                                                        .setHeaderColor(R.color.colorAccent)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                materialDialog.dismiss();
                                                            }
                                                        }).show();
                                            } else {
                                                Log.d("kkkk---", "-k-0---");
                                                // Records the first entry and asks for a
                                                // confirmation; nothing is saved to
                                                // SettingPreferences yet.
                                                Passcode1 = curval;
                                                getSupportActionBar().setTitle("Confirm Password");
                                                // Writes isLogin true to the checkbox preferences as
                                                // soon as the first entry is recorded, before any
                                                // confirmation. commit writes synchronously.
                                                SharedPreferences settings = getSharedPreferences("checkbox", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putBoolean("isLogin", true);
                                                editor.commit();
                                                // Emptying the field starts the confirmation entry.
                                                // With Passcode null, the watcher disables Done
                                                // until four digits are typed again.
                                                txt_answer.setText("");
                                                // Ends the handler so the emptied field is not
                                                // treated as a confirmation in the same press.
                                                return;
                                            }
                                        } else {
                                            Log.d("BBBBB--kkk-->>>>", "---CNull-222-");
                                            // Step two compares the confirmation with the first
                                            // entry. Example: first 1234, then 1243 gives the
                                            // mismatch toast and an empty field, while Passcode1
                                            // stays 1234 for the next attempt.
                                            if (!Passcode1.equalsIgnoreCase(curval)) {
                                                // Compaire Password
                                                Toast.makeText(getApplicationContext(), "Password Dose Not Match.", Toast.LENGTH_SHORT).show();
                                                txt_answer.setText("");
                                            } else {
                                                // A matching confirmation is saved either way;
                                                // ChangePasscode only decides whether the screen
                                                // just closes or moves on.
                                                if (ChangePasscode) {
                                                    Log.d("BBBBB--kkk-->>>>", "---CNull-222--000--");
                                                    // Change flow: after saving, finish returns to
                                                    // whichever screen started this one.
                                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                                    finish();
                                                } else {
                                                    Log.d("BBBBB--kkkk-->>>>", "---CNull-222--111--");
                                                    // New set-up: the passcode is saved before the
                                                    // security answer check, so it is stored whichever
                                                    // screen opens next.
                                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                                    // With no security answer the user goes to
                                                    // QuestionActivity, and the return keeps
                                                    // DataHideActivity from being started as well.
                                                    if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                        startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                        finish();
                                                        return;
                                                    }
                                                    startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        // Check path: an empty field does nothing, so pressing
                                        // Done with no digits shows no toast and changes no state.
                                        if (curval.equalsIgnoreCase("")) {
                                            //Empty
                                        } else {
                                            Log.d("BBBBB--kkk-->>>>", "---CWrong---");
                                            // Case-insensitive comparison with the stored value;
                                            // for strings of digits it behaves like equals.
                                            if (curval.equalsIgnoreCase(Passcode)) {
                                                //Passcode matches
                                                Log.d("BBBBB--kkk-->>>>", "---CWrong-111-");
                                                // A correct passcode with no stored security answer
                                                // goes to QuestionActivity first, before Passcode is
                                                // reset, so the changepass branch is not reached on
                                                // this press.
                                                if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                    Log.d("BBBBB--kkk-->>>>", "---CWrong-111--000--");
                                                    startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                    finish();
                                                    return;
                                                }
                                                // Setting Passcode to null makes any later Done
                                                // press in this activity take the set-up path and
                                                // lets the watcher control Done again.
                                                Passcode = null;
                                                // The changepass flag in MyPrefsFile, not the
                                                // ChangePasscode extra, decides whether a correct
                                                // entry leads into setting a new passcode on this
                                                // screen.
                                                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                                boolean changePass = prefs.getBoolean("changepass", false);
                                                if (changePass) {
                                                    Log.d("cccbbb---", "---true---");
                                                    // setupview looks the views up again. The layout is
                                                    // not re-inflated, so these are the same views and
                                                    // their listeners stay attached.
                                                    setupview();
                                                    // Passcode is now null, so emptying the field
                                                    // triggers the watcher, and Done stays disabled
                                                    // until four new digits are entered.
                                                    txt_answer.setText("");
                                                    // Trace with changepass true and ChangePasscode
                                                    // true: the old passcode 1234 matches and the title
                                                    // switches here; 5678 is then recorded in Passcode1,
                                                    // a matching 5678 is saved, and the activity
                                                    // finishes.
                                                    getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                                    new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                            .setTitle("Instruction")
                                                            .setCancelable(false)
                                                            .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                            .setPositiveText("OK")
                                                            .setStyle(Style.HEADER_WITH_TITLE)
                                                            .setHeaderColor(R.color.colorAccent)
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                    materialDialog.dismiss();
                                                                }
                                                            }).show();
                                                } else if (!changePass) {
                                                    // Opened from settings: go to QuestionActivity
                                                    // marked FromSetting instead of the hidden data
                                                    // screen.
                                                    if (setNewsQuestion) {
                                                        Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
                                                        intent.putExtra("FromSetting", true);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (!setNewsQuestion) {
                                                        Log.d("cccbbb---", "---false---");
                                                        // Normal unlock: a correct passcode, a stored
                                                        // security answer and changepass off open
                                                        // DataHideActivity and close this screen.
                                                        startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                        finish();
                                                    }
                                                }
                                            } else {
                                                //Wrong passcode
                                                txt_answer.setText("");
                                                // A wrong entry empties the field before the toast,
                                                // so the next attempt starts from nothing; Passcode
                                                // keeps its value.
                                                Toast.makeText(getApplicationContext(), "Please Enter Right Password", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Offline in admob mode: the same check runs at once and reads the
                            // field as it is when Done is pressed.
                            String curval = txt_answer.getText().toString();
                            if (Passcode == null) {
                                // 1st time use
                                Log.d("BBBBB---->>>>", "---CNull---");

                                if (Passcode1 == null) {
                                    Log.d("BBBBB---->>>>", "---CNull-111-");
                                    // An empty first entry shows the instructions again and leaves
                                    // Passcode1 null, so the next press is again a first entry.
                                    if (txt_answer.getText().toString().matches("")) {
                                        Log.d("kkkk---", "-k-1---");

                                        getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                        new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                .setTitle("Instruction")
                                                .setCancelable(false)
                                                .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                .setPositiveText("OK")
                                                .setStyle(Style.HEADER_WITH_TITLE)
                                                .setHeaderColor(R.color.colorAccent)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                    }
                                                }).show();
                                    } else {
                                        Log.d("kkkk---", "-k-0---");
                                        Passcode1 = curval;
                                        getSupportActionBar().setTitle("Confirm Password");
                                        // The isLogin flag is written here as in the callback
                                        // branch, on the first entry and not on confirmation.
                                        SharedPreferences settings = getSharedPreferences("checkbox", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putBoolean("isLogin", true);
                                        editor.commit();
                                        txt_answer.setText("");
                                        // Stops here so the emptied field is not checked again as
                                        // a confirmation.
                                        return;
                                    }
                                } else {
                                    Log.d("BBBBB--kkk-->>>>", "---CNull-222-");
                                    // A mismatch keeps Passcode1 and empties only the field; only
                                    // a matching confirmation reaches the save below.
                                    if (!Passcode1.equalsIgnoreCase(curval)) {
                                        // Compaire Password
                                        Toast.makeText(getApplicationContext(), "Password Dose Not Match.", Toast.LENGTH_SHORT).show();
                                        txt_answer.setText("");
                                    } else {
                                        if (ChangePasscode) {
                                            Log.d("BBBBB--kkk-->>>>", "---CNull-222--000--");
                                            SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                            finish();
                                        } else {
                                            Log.d("BBBBB--kkkk-->>>>", "---CNull-222--111--");
                                            SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                            // Checked after saving; the return stops the
                                            // fall-through into DataHideActivity.
                                            if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                finish();
                                                return;
                                            }
                                            startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                // With a stored passcode an empty field is ignored; no toast and
                                // no state change.
                                if (curval.equalsIgnoreCase("")) {
                                    //Empty
                                } else {
                                    Log.d("BBBBB--kkk-->>>>", "---CWrong---");
                                    if (curval.equalsIgnoreCase(Passcode)) {
                                        //Passcode matches
                                        Log.d("BBBBB--kkk-->>>>", "---CWrong-111-");
                                        // The security answer check comes before Passcode is
                                        // reset, so leaving for QuestionActivity keeps Passcode as
                                        // it was.
                                        if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                            Log.d("BBBBB--kkk-->>>>", "---CWrong-111--000--");
                                            startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                            finish();
                                            return;
                                        }
                                        // From this point the activity is either set up again for
                                        // a new passcode or it closes.
                                        Passcode = null;
                                        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                        boolean changePass = prefs.getBoolean("changepass", false);
                                        // True keeps this activity open in set-up mode; false
                                        // always ends in finish, through either the question
                                        // screen or the hidden data screen.
                                        if (changePass) {
                                            Log.d("cccbbb---", "---true---");
                                            setupview();
                                            txt_answer.setText("");
                                            getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                            new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                    .setTitle("Instruction")
                                                    .setCancelable(false)
                                                    .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                    .setPositiveText("OK")
                                                    .setStyle(Style.HEADER_WITH_TITLE)
                                                    .setHeaderColor(R.color.colorAccent)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                            materialDialog.dismiss();
                                                        }
                                                    }).show();
                                        } else if (!changePass) {
                                            if (setNewsQuestion) {
                                                Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
                                                intent.putExtra("FromSetting", true);
                                                startActivity(intent);
                                                finish();
                                            } else if (!setNewsQuestion) {
                                                Log.d("cccbbb---", "---false---");
                                                startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                finish();
                                            }
                                        }
                                    } else {
                                        //Wrong passcode
                                        txt_answer.setText("");
                                        // Wrong entry: the field is emptied and the toast shown;
                                        // Passcode1 is not involved on this path.
                                        Toast.makeText(getApplicationContext(), "Please Enter Right Password", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } else {


                        // Facebook mode takes the same route as the admob path, with
                        // icFullAdFacebook loading the interstitial.
                        if (icFullAdFacebook.isInternetOn(PasscodeActivity.this)) {
                            // Again the check runs only from callbackCall, using the Facebook
                            // interstitial id from FilesVariableData.
                            icFullAdFacebook.getInstance().loadintertialads(PasscodeActivity.this, FilesVariableData.start_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    // The field is read when the callback runs, as in the admob
                                    // branch.
                                    String curval = txt_answer.getText().toString();
                                    if (Passcode == null) {
                                        // 1st time use
                                        Log.d("BBBBB---->>>>", "---CNull---");

                                        if (Passcode1 == null) {
                                            Log.d("BBBBB---->>>>", "---CNull-111-");
                                            // An empty field shows the instructions; a non-empty
                                            // one becomes the first entry. Since digit keys cap
                                            // the text at limit, a recorded entry has 1 to 4
                                            // digits, and this branch does not require exactly 4.
                                            if (txt_answer.getText().toString().matches("")) {
                                                Log.d("kkkk---", "-k-1---");

                                                getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                                new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                        .setTitle("Instruction")
                                                        .setCancelable(false)
                                                        .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                        .setPositiveText("OK")
                                                        .setStyle(Style.HEADER_WITH_TITLE)
                                                        .setHeaderColor(R.color.colorAccent)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                materialDialog.dismiss();
                                                            }
                                                        }).show();
                                            } else {
                                                Log.d("kkkk---", "-k-0---");
                                                // The first entry is kept only in memory until it is
                                                // confirmed.
                                                Passcode1 = curval;
                                                getSupportActionBar().setTitle("Confirm Password");
                                                SharedPreferences settings = getSharedPreferences("checkbox", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putBoolean("isLogin", true);
                                                editor.commit();
                                                txt_answer.setText("");
                                                return;
                                            }
                                        } else {
                                            Log.d("BBBBB--kkk-->>>>", "---CNull-222-");
                                            // Example: Passcode1 "0000" and curval "0000" match
                                            // and move on to the save; "000" does not and gives
                                            // the mismatch toast.
                                            if (!Passcode1.equalsIgnoreCase(curval)) {
                                                // Compaire Password
                                                Toast.makeText(getApplicationContext(), "Password Dose Not Match.", Toast.LENGTH_SHORT).show();
                                                txt_answer.setText("");
                                            } else {
                                                if (ChangePasscode) {
                                                    Log.d("BBBBB--kkk-->>>>", "---CNull-222--000--");
                                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                                    finish();
                                                } else {
                                                    Log.d("BBBBB--kkkk-->>>>", "---CNull-222--111--");
                                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                                    if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                        startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                        finish();
                                                        return;
                                                    }
                                                    startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        if (curval.equalsIgnoreCase("")) {
                                            //Empty
                                        } else {
                                            Log.d("BBBBB--kkk-->>>>", "---CWrong---");
                                            // A correct entry here still depends on a stored
                                            // security answer before any reset happens.
                                            if (curval.equalsIgnoreCase(Passcode)) {
                                                //Passcode matches
                                                Log.d("BBBBB--kkk-->>>>", "---CWrong-111-");
                                                if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                    Log.d("BBBBB--kkk-->>>>", "---CWrong-111--000--");
                                                    startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                    finish();
                                                    return;
                                                }
                                                // Reset before reading changepass, so both outcomes
                                                // below see Passcode as null.
                                                Passcode = null;
                                                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                                boolean changePass = prefs.getBoolean("changepass", false);
                                                // Puts the screen back into set-up with the
                                                // instructions dialog; Passcode1 is still null, so
                                                // the next Done records a first entry.
                                                if (changePass) {
                                                    Log.d("cccbbb---", "---true---");
                                                    setupview();
                                                    txt_answer.setText("");
                                                    getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                                    new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                            .setTitle("Instruction")
                                                            .setCancelable(false)
                                                            .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                            .setPositiveText("OK")
                                                            .setStyle(Style.HEADER_WITH_TITLE)
                                                            .setHeaderColor(R.color.colorAccent)
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                    materialDialog.dismiss();
                                                                }
                                                            }).show();
                                                } else if (!changePass) {
                                                    // setNewsQuestion is read only here, after a correct
                                                    // entry with changepass off.
                                                    if (setNewsQuestion) {
                                                        Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
                                                        intent.putExtra("FromSetting", true);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (!setNewsQuestion) {
                                                        Log.d("cccbbb---", "---false---");
                                                        startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                        finish();
                                                    }
                                                }
                                            } else {
                                                //Wrong passcode
                                                txt_answer.setText("");
                                                // Wrong entry: the field is emptied, then the toast
                                                // is shown.
                                                Toast.makeText(getApplicationContext(), "Please Enter Right Password", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Offline in Facebook mode: the check runs immediately on the text as
                            // it stands when Done is pressed.
                            String curval = txt_answer.getText().toString();
                            if (Passcode == null) {
                                // 1st time use
                                Log.d("BBBBB---->>>>", "---CNull---");

                                if (Passcode1 == null) {
                                    Log.d("BBBBB---->>>>", "---CNull-111-");
                                    // An empty entry leads back to the instructions rather than to
                                    // a stored empty first entry.
                                    if (txt_answer.getText().toString().matches("")) {
                                        Log.d("kkkk---", "-k-1---");

                                        getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                        new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                .setTitle("Instruction")
                                                .setCancelable(false)
                                                .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                .setPositiveText("OK")
                                                .setStyle(Style.HEADER_WITH_TITLE)
                                                .setHeaderColor(R.color.colorAccent)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                    }
                                                }).show();
                                    } else {
                                        Log.d("kkkk---", "-k-0---");
                                        // The first entry is held here, and the title asks for the
                                        // confirmation.
                                        Passcode1 = curval;
                                        getSupportActionBar().setTitle("Confirm Password");
                                        SharedPreferences settings = getSharedPreferences("checkbox", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putBoolean("isLogin", true);
                                        editor.commit();
                                        txt_answer.setText("");
                                        return;
                                    }
                                } else {
                                    Log.d("BBBBB--kkk-->>>>", "---CNull-222-");
                                    // A failed confirmation leaves Passcode1 in place, so only the
                                    // confirmation has to be typed again.
                                    if (!Passcode1.equalsIgnoreCase(curval)) {
                                        // Compaire Password
                                        Toast.makeText(getApplicationContext(), "Password Dose Not Match.", Toast.LENGTH_SHORT).show();
                                        txt_answer.setText("");
                                    } else {
                                        // ChangePasscode true closes the screen after saving,
                                        // without a security answer check.
                                        if (ChangePasscode) {
                                            Log.d("BBBBB--kkk-->>>>", "---CNull-222--000--");
                                            SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                            finish();
                                        } else {
                                            Log.d("BBBBB--kkkk-->>>>", "---CNull-222--111--");
                                            SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                            if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                                startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                                finish();
                                                return;
                                            }
                                            startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                if (curval.equalsIgnoreCase("")) {
                                    //Empty
                                } else {
                                    Log.d("BBBBB--kkk-->>>>", "---CWrong---");
                                    // A correct stored-passcode entry follows the same routing as
                                    // in the other branches.
                                    if (curval.equalsIgnoreCase(Passcode)) {
                                        //Passcode matches
                                        Log.d("BBBBB--kkk-->>>>", "---CWrong-111-");
                                        if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                            Log.d("BBBBB--kkk-->>>>", "---CWrong-111--000--");
                                            startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                            finish();
                                            return;
                                        }
                                        Passcode = null;
                                        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                        // Missing in MyPrefsFile, changepass defaults to false,
                                        // which leads to the unlock or settings route.
                                        boolean changePass = prefs.getBoolean("changepass", false);
                                        if (changePass) {
                                            Log.d("cccbbb---", "---true---");
                                            setupview();
                                            txt_answer.setText("");
                                            getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                            new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                                    .setTitle("Instruction")
                                                    .setCancelable(false)
                                                    .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                                    .setPositiveText("OK")
                                                    .setStyle(Style.HEADER_WITH_TITLE)
                                                    .setHeaderColor(R.color.colorAccent)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                            materialDialog.dismiss();
                                                        }
                                                    }).show();
                                        } else if (!changePass) {
                                            // From settings the user goes to QuestionActivity with
                                            // FromSetting; otherwise to DataHideActivity.
                                            if (setNewsQuestion) {
                                                Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
                                                intent.putExtra("FromSetting", true);
                                                startActivity(intent);
                                                finish();
                                            } else if (!setNewsQuestion) {
                                                Log.d("cccbbb---", "---false---");
                                                startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                                finish();
                                            }
                                        }
                                    } else {
                                        //Wrong passcode
                                        txt_answer.setText("");
                                        // Wrong entry: the field is emptied and the user is told
                                        // to try again.
                                        Toast.makeText(getApplicationContext(), "Please Enter Right Password", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // No interstitial configured: the check runs directly on the current text.
                    String curval = txt_answer.getText().toString();
                    if (Passcode == null) {
                        // 1st time use
                        Log.d("BBBBB---->>>>", "---CNull---");

                        if (Passcode1 == null) {
                            Log.d("BBBBB---->>>>", "---CNull-111-");
                            // Empty field during the first step: title and instructions are shown
                            // again, and nothing is recorded.
                            if (txt_answer.getText().toString().matches("")) {
                                Log.d("kkkk---", "-k-1---");

                                getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                        .setTitle("Instruction")
                                        .setCancelable(false)
                                        .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                        .setPositiveText("OK")
                                        .setStyle(Style.HEADER_WITH_TITLE)
                                        .setHeaderColor(R.color.colorAccent)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                Log.d("kkkk---", "-k-0---");
                                // Recorded as the first entry; no check that it is four digits
                                // long is done here.
                                Passcode1 = curval;
                                getSupportActionBar().setTitle("Confirm Password");
                                SharedPreferences settings = getSharedPreferences("checkbox", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // The login flag goes to the checkbox preferences before the
                                // passcode itself is confirmed or saved.
                                editor.putBoolean("isLogin", true);
                                editor.commit();
                                txt_answer.setText("");
                                return;
                            }
                        } else {
                            Log.d("BBBBB--kkk-->>>>", "---CNull-222-");
                            // Confirmation mismatch: toast, empty field, and Passcode1 kept for
                            // the next try.
                            if (!Passcode1.equalsIgnoreCase(curval)) {
                                // Compaire Password
                                Toast.makeText(getApplicationContext(), "Password Dose Not Match.", Toast.LENGTH_SHORT).show();
                                txt_answer.setText("");
                            } else {
                                if (ChangePasscode) {
                                    Log.d("BBBBB--kkk-->>>>", "---CNull-222--000--");
                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                    finish();
                                } else {
                                    Log.d("BBBBB--kkkk-->>>>", "---CNull-222--111--");
                                    // Saved before routing; a missing security answer then sends
                                    // the user to QuestionActivity.
                                    SettingPreferences.savepasscode(getApplicationContext(), Passcode1);
                                    if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                        startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                        finish();
                                        return;
                                    }
                                    startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                    finish();
                                }
                            }
                        }
                    } else {
                        // Empty input with a stored passcode is ignored.
                        if (curval.equalsIgnoreCase("")) {
                            //Empty
                        } else {
                            Log.d("BBBBB--kkk-->>>>", "---CWrong---");
                            if (curval.equalsIgnoreCase(Passcode)) {
                                //Passcode matches
                                Log.d("BBBBB--kkk-->>>>", "---CWrong-111-");
                                // Without a security answer the user is sent to set one before
                                // anything else happens.
                                if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                                    Log.d("BBBBB--kkk-->>>>", "---CWrong-111--000--");
                                    startActivity(new Intent(getApplicationContext(), QuestionActivity.class));
                                    finish();
                                    return;
                                }
                                // From here Passcode is null, which hands later presses to the
                                // set-up branch.
                                Passcode = null;
                                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                boolean changePass = prefs.getBoolean("changepass", false);
                                // The changepass preference, read just above, chooses between
                                // staying here for a new passcode and leaving.
                                if (changePass) {
                                    Log.d("cccbbb---", "---true---");
                                    setupview();
                                    txt_answer.setText("");
                                    getSupportActionBar().setTitle("Enter A 4-Digit Password");
                                    new MaterialStyledDialog.Builder(PasscodeActivity.this)
                                            .setTitle("Instruction")
                                            .setCancelable(false)
                                            .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                                            .setPositiveText("OK")
                                            .setStyle(Style.HEADER_WITH_TITLE)
                                            .setHeaderColor(R.color.colorAccent)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                }
                                            }).show();
                                } else if (!changePass) {
                                    // setNewsQuestion picks the screen opened after a successful
                                    // unlock.
                                    if (setNewsQuestion) {
                                        Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
                                        intent.putExtra("FromSetting", true);
                                        startActivity(intent);
                                        finish();
                                    } else if (!setNewsQuestion) {
                                        Log.d("cccbbb---", "---false---");
                                        startActivity(new Intent(getApplicationContext(), DataHideActivity.class));
                                        finish();
                                    }
                                }
                            } else {
                                //Wrong passcode
                                txt_answer.setText("");
                                // Wrong passcode: the field is emptied and a toast asks for the
                                // right one.
                                Toast.makeText(getApplicationContext(), "Please Enter Right Password", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }


            }
        });
        // Clear empties the field. During set-up this also disables Done through the watcher, and
        // it leaves Passcode1 as it is, so a pending confirmation stays pending.
        btn_calc_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_answer.setText("");
            }
        });


        // Forgot password: with no stored security answer there is nothing to recover with, so the
        // title is reset and the set-up instructions are shown; Passcode and Passcode1 are not
        // changed.
        txtForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SettingPreferences.getsecurityanswer(getApplicationContext()) == null) {
                    getSupportActionBar().setTitle("Enter A 4-Digit Password");
                    new MaterialStyledDialog.Builder(PasscodeActivity.this)
                            .setTitle("Instruction")
                            .setCancelable(false)
                            .setDescription("Enter a 4-digit Password, and press done button to continue. \n\n Once set up, you can enter the PIN code and press done button to unlock private space.")
                            .setPositiveText("OK")
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setHeaderColor(R.color.colorAccent)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                    materialDialog.dismiss();
                                }
                            }).show();
                } else if (SettingPreferences.getsecurityanswer(getApplicationContext()) != null) {
                    // With a security answer stored, recovery continues in PasswordActivityForget
                    // and this screen closes.
                    startActivity(new Intent(getApplicationContext(), PasswordActivityForget.class));
                    finish();
                }
            }
        });
    }

    /**
     * Binds every view field from the current layout. It has to run after setContentView and
     * before any of those fields are used; a second call returns the same views because the layout
     * is not inflated again.
     */
    public void setupview() {
        txt_answer = (TextView) findViewById(R.id.txt_answer);
        txtForgetPassword = (TextView) findViewById(R.id.txtForgetPassword);
        btn_calc_1 = (LinearLayout) findViewById(R.id.btn_calc_1);
        btn_calc_2 = (LinearLayout) findViewById(R.id.btn_calc_2);
        btn_calc_3 = (LinearLayout) findViewById(R.id.btn_calc_3);
        btn_calc_4 = (LinearLayout) findViewById(R.id.btn_calc_4);
        btn_calc_5 = (LinearLayout) findViewById(R.id.btn_calc_5);
        btn_calc_6 = (LinearLayout) findViewById(R.id.btn_calc_6);
        btn_calc_7 = (LinearLayout) findViewById(R.id.btn_calc_7);
        btn_calc_8 = (LinearLayout) findViewById(R.id.btn_calc_8);
        btn_calc_9 = (LinearLayout) findViewById(R.id.btn_calc_9);
        btn_calc_0 = (LinearLayout) findViewById(R.id.btn_calc_0);
        btn_calc_done = (LinearLayout) findViewById(R.id.btn_calc_done);
        btn_calc_clear = (LinearLayout) findViewById(R.id.btn_calc_clear);
    }

    /**
     * The toolbar up arrow acts like Back; returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
