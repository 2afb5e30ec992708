/*
 * Runs the settings screen: a toolbar with an up arrow, an optional native ad slot, and a
 * preference fragment for playback and passcode options. onCreate picks the ad branch from static
 * flags in FilesVariableData, then puts SettingPrefFragment into fragment_container. The fragment
 * passes switch and list changes to Settings. It keeps the background-play flag in the
 * "PROJECT_NAME" preferences file, apart from the default preferences, and sends the three
 * passcode entries to PasscodeActivity with a "changepass" flag stored in "MyPrefsFile". Back
 * press opens HomeBrowserAc, sometimes after an interstitial, while the toolbar arrow just
 * finishes.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Settings;
import cytador.videoplayerhd.allplaydownload.ApiCalling.DesingAdmobTemplte;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.TemplateAds;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAd;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icFullAdFacebook;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.R;

public class SettingActivity extends AppCompatActivity {

    FrameLayout frameLayout, admob_native;
    NativeAdLayout nativeAdLayout;
    ShimmerFrameLayout qureka_banner;
    RelativeLayout hscrollContainer;

    final int adFrameLayoutSize = 300;
    private int deviceHeight = 0;
    private int screenwidth = 0;

    /**
     * Every branch starts HomeBrowserAc, and none calls finish or super, so this activity is not
     * closed here and stays beneath the new screen.
     */
    @Override
    public void onBackPressed() {
        // With the interstitial flag on, the mode "admob" (any case) uses icFullAd and any other
        // value uses icFullAdFacebook. Offline, the ad is skipped and navigation happens at once.
        if (FilesVariableData.backpressed_is_Inter) {
            if (FilesVariableData.ad_mode_backpressed.equalsIgnoreCase("admob")) {
                if (icFullAd.isInternetOn(SettingActivity.this)) {

                    // On this path HomeBrowserAc is started only from callbackCall. Nothing after
                    // this call navigates.
                    icFullAd.getInstance().loadintertialads(SettingActivity.this, FilesVariableData.backpressed_admob_inter_id, new icFullAd.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent intent = new Intent(SettingActivity.this, HomeBrowserAc.class);
                            startActivity(intent);
                        }
                    });

                } else {

                    Intent intent = new Intent(SettingActivity.this, HomeBrowserAc.class);
                    startActivity(intent);
                }
            } else {
                if (icFullAdFacebook.isInternetOn(SettingActivity.this)) {

                    icFullAdFacebook.getInstance().loadintertialads(SettingActivity.this, FilesVariableData.backpressed_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(SettingActivity.this, HomeBrowserAc.class);
                            startActivity(intent);
                        }
                    });

                } else {

                    Intent intent = new Intent(SettingActivity.this, HomeBrowserAc.class);
                    startActivity(intent);
                }
            }
        } else {

            Intent intent = new Intent(SettingActivity.this, HomeBrowserAc.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        hscrollContainer= findViewById(R.id.hscrollContainer);

        admob_native = findViewById(R.id.admob_native);
        nativeAdLayout = findViewById(R.id.fb_native);
        qureka_banner= findViewById(R.id.qureka_banner);

        // The mode string picks one slot. "admob" fills admob_native. "qureka" only reveals the
        // banner, whose click opens quera_link. Any other value draws a border on hscrollContainer
        // and loads a native ad into nativeAdLayout.
        if (FilesVariableData.Setting_native_display) {

            if (FilesVariableData.ad_mode_native_Setting.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.Admobnative2(getApplicationContext(),admob_native,FilesVariableData.Setting_admob_native_id);
            }

            else if (FilesVariableData.ad_mode_native_Setting.equalsIgnoreCase("qureka")) {
                qureka_banner.setVisibility(View.VISIBLE);
            }
            else {
                hscrollContainer.setBackgroundResource(R.drawable.blackborder);
                TemplateAds.loadNativeAd(getApplicationContext(),nativeAdLayout,FilesVariableData.Setting_facebook_native_id);
            }
        }

        // This listener is attached in every mode, not only when the mode is "qureka".
        qureka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first try pins the intent to one browser package, so startActivity throws if
                // that package cannot take it, and the catch below retries without a package. The
                // null SESSION binder and TOOLBAR_COLOR extras follow the Custom Tabs intent
                // protocol.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);

                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intent, extras);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Chrome not available: open the link with any handler
                    Intent intented = new Intent(Intent.ACTION_VIEW);

                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);

                    intented.putExtras(extras);
                    intented.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    intented.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",true);
                    intented.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(intented, extras);
                }

            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        // PreferenceFragment is a platform fragment, so it must go through getFragmentManager and
        // not the support manager.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingPrefFragment()).commit();

        // Unlike back press, the arrow only finishes, which returns to whatever screen lies below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }

    /**
     * Edits the preferences from pref_setting. It mirrors orientation, resume and auto-play
     * changes into Settings, and it keeps its own copy of the background-play state under
     * "checkbgplayer" in "PROJECT_NAME".
     */
    public static class SettingPrefFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML must be loaded before init, because findPreference finds nothing earlier.
            // setHasOptionsMenu is what makes the reset menu appear.
            addPreferencesFromResource(R.xml.pref_setting);
            setHasOptionsMenu(true);
            init();
        }

        private void init() {
            // These three preferences share onPreferenceChange. The background-play switch gets
            // its own listener below, and switch_pref_hide_control_on_touch gets none.
            findPreference(getString(R.string.switch_pref_resume_video_last_played)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.auto_play_next_video)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.list_pref_video_screen_orientation)).setOnPreferenceChangeListener(this);



            // The state shown comes from "PROJECT_NAME", not from the default preferences the
            // switch persists to. Writing back the value just read makes the key present
            // afterwards. For example, a missing key reads as false and is then stored as false.
            final SwitchPreference switchPreference = (SwitchPreference) findPreference(getString(R.string.bg_play_video));
            SharedPreferences prefs = getActivity().getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
            boolean bgPlayEnabled = prefs.getBoolean("checkbgplayer", false);

            if (bgPlayEnabled) {
                switchPreference.setChecked(true);
                saveInSp("checkbgplayer", true);

            } else if (!bgPlayEnabled) {
                switchPreference.setChecked(false);
                saveInSp("checkbgplayer", false);

            }


            // The toggle is decided from the current checked state, and objValue is ignored. For
            // example, if the switch is checked, false is stored and the switch is unchecked.
            // Returning true then lets the framework apply and persist that same false. The toast
            // appears only when enabling.
            switchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object objValue) {

                    if (switchPreference.isChecked()) {
                        saveInSp("checkbgplayer", false);
                        switchPreference.setChecked(false);

                    } else {
                        saveInSp("checkbgplayer", true);
                        Toast.makeText(getActivity(), "Background Playback Enabled", Toast.LENGTH_SHORT).show();
                        switchPreference.setChecked(true);

                    }
                    return true;
                }
            });

            // The "isLogin" flag from "checkbox" decides the route. If it is true, "changepass" is
            // committed synchronously before PasscodeActivity starts, so the flag is on disk
            // first, and ChangePasscode is passed. If it is false, the activity opens without
            // extras, "changepass" is left as it was, and a toast asks for a PIN first.
            Preference btn_change_pass = findPreference("changepasscode");
            btn_change_pass.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    boolean loginValue = getActivity().getSharedPreferences("checkbox", Context.MODE_PRIVATE).getBoolean("isLogin", false);

                    if (loginValue) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("changepass", true);
                        editor.commit();

                        Log.d("cccbbb---", "---True---");

                        Intent change = new Intent(getActivity(), PasscodeActivity.class);
                        change.putExtra("ChangePasscode", true);
                        startActivity(change);


                    } else if (!loginValue) {

                        Log.d("cccbbb---", "---False---");
                        startActivity(new Intent(getActivity(), PasscodeActivity.class));
                        Toast.makeText(getActivity(), "First Set Pin Lock & Security Question", Toast.LENGTH_LONG).show();

                    }

                    return true;
                }
            });
            // Clears "changepass" before opening PasscodeActivity with no extras.
            Preference btn_unhide_vid = findPreference("unhide");
            btn_unhide_vid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {


                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("changepass", false);
                    editor.commit();

                    startActivity(new Intent(getActivity(), PasscodeActivity.class));
                    return true;
                }
            });
            // Clears "changepass" and passes FromNewSetting, so this route differs from unhide
            // only by that extra.
            Preference btn_change_question = findPreference("changesquestion");
            btn_change_question.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {


                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("changepass", false);
                    editor.commit();

                    Intent change = new Intent(getActivity(), PasscodeActivity.class);
                    change.putExtra("FromNewSetting", true);
                    startActivity(change);
                    return true;
                }
            });

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem menuItem) {

            int id = menuItem.getItemId();
            // Reset removes the listed keys from the default preferences and turns "checkbgplayer"
            // in "PROJECT_NAME" off, so init shows background play off as well.
            if (id == R.id.action_reset) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .remove(getString(R.string.switch_pref_resume_video_last_played))
                        .remove(getString(R.string.switch_pref_hide_control_on_touch))
                        .remove(getString(R.string.auto_play_next_video))
                        .remove(getString(R.string.bg_play_video))
                        .remove(getString(R.string.list_pref_video_screen_orientation))
                        .apply();
                saveInSp("checkbgplayer", false);
                // Dropping the screen and reloading the XML builds fresh Preference objects, which
                // show XML defaults now that the keys are removed. init must run again because the
                // new objects have no listeners.
                setPreferenceScreen(null);
                addPreferencesFromResource(R.xml.pref_setting);
                init();
                Settings.clear();
            }
            return super.onOptionsItemSelected(menuItem);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.setting_reset, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // The summary becomes the display entry paired with the chosen value. For example, a
            // value equal to the second entry value gives index 1, so the summary is entries[1]. A
            // value not in the list gives -1 and clears the summary. Only the orientation key
            // reaches Settings.
            if (preference instanceof ListPreference) {
                String value = newValue.toString();

                if (preference.getKey().equalsIgnoreCase(getString(R.string.list_pref_video_screen_orientation)))
                    Settings.updateScreenRotation(value);

                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(value);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

            } else if (preference instanceof SwitchPreference) {

                // A value that is not a Boolean is accepted unchanged but not forwarded.
                if (newValue == null || !(newValue instanceof Boolean))
                    return true;

                Boolean boolValue = (Boolean) newValue;

                String key = preference.getKey();

                    // Only the resume and auto-play switches reach this branch, since they are the
                    // only switches given this listener.
                    if (key.equalsIgnoreCase(getString(R.string.switch_pref_resume_video_last_played)))
                        Settings.setResumeVideoLastPlayedPref(boolValue);
                    else if (key.equalsIgnoreCase(getString(R.string.auto_play_next_video)))
                        Settings.setAutoPlayNextVideo(boolValue);
            }
            return true;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }


        /**
         * apply writes asynchronously, but it updates the in-memory SharedPreferences at once, so
         * init reads the new value right away in this process.
         */
        public void saveInSp(String key, boolean value) {

            SharedPreferences sp = getActivity().getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();

        }
    }

}
