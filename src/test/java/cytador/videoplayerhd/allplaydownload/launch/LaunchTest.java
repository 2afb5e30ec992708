/*
 * Robolectric tests of the launch flow: each splash screen waits four seconds and then starts one
 * landing page, chosen by the static visibility flags in FilesVariableData. The start, second,
 * exit and thank-you pages then route onward as those flags say. Each test sets the flags through
 * flags(), drives an activity built by Robolectric and moves the main looper's clock forward. It
 * then reads back the activities started so far with started(). FilesVariableData is static and
 * shared by every test, so defaults() and restore() reset it around each one.
 */
package cytador.videoplayerhd.allplaydownload.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cytador.videoplayerhd.allplaydownload.ApiCalling.ExitPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.SecondPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.SplashActivity;
import cytador.videoplayerhd.allplaydownload.ApiCalling.StartActivity;
import cytador.videoplayerhd.allplaydownload.ApiCalling.ThirdPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icDatas;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SplashScreenActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: splash routing, the landing pages and the exit page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The per-test application; its shadow records every activity started and every permission
     * granted or denied.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void defaults() {
        // Granting both storage permissions up front lets each splash go straight to its timer;
        // tests that need the permission prompt deny them again themselves.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        flags(true, true, true);
    }

    @After
    public void restore() {
        flags(true, true, true);
        // These static fields outlive the test, so values that other tests change are put back:
        // interstitial and timed promo off, an empty status and an empty promo list.
        FilesVariableData.splash_is_Inter = false;
        FilesVariableData.time_inter_qureka = false;
        FilesVariableData.Ad_Status = "";
        FilesVariableData.models.clear();
    }

    /**
     * Only first, second and thanku vary; exit_visible is set true in every call.
     */
    private static void flags(boolean first, boolean second, boolean thanku) {
        FilesVariableData.first_visible = first;
        FilesVariableData.second_visible = second;
        FilesVariableData.exit_visible = true;
        FilesVariableData.thanku_visible = thanku;
    }

    /** The classes of the activities started so far, in order (the permission request left out). */
    private List<Class<?>> started() {
        List<Class<?>> classes = new ArrayList<>();
        // Draining the shadow also empties its record, so the next call sees only activities
        // started after this one.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Intents with no component, such as the permission request intent, are skipped.
            if (i.getComponent() != null) {
                // Inserting at index 0 reverses the order in which the shadow hands intents out,
                // so the list reads in start order.
                classes.add(0, shadowOf(i).getIntentClass());
            }
        }
        return classes;
    }

    private List<Class<?>> afterSplash(Class<? extends Activity> splash) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        // Moves the clock four seconds forward, past the splash's delay; the idle after it runs
        // anything the delayed task posted.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The splash is expected to finish itself once it has started the next page.
        assertTrue(activity.isFinishing());
        return started();
    }

    @Test
    public void eachSplashOpensExactlyOnePageAfterFourSeconds() {
        // The routing is checked per flag set: first on opens StartActivity; first off and second
        // on opens SecondPage; both off opens HomeBrowserAc.
        for (Class<? extends Activity> splash : List.of(SplashScreenActivity.class, SplashActivity.class)) {
            flags(true, true, true);
            assertEquals(List.of(StartActivity.class), afterSplash(splash));
            flags(false, true, true);
            assertEquals(List.of(SecondPage.class), afterSplash(splash));
            flags(false, false, true);
            assertEquals(List.of(HomeBrowserAc.class), afterSplash(splash));
        }
    }

    @Test
    public void splashInterstitialGoesOnAfterNoFill() {
        // With the interstitial enabled and no ad loaded under Robolectric, both ad modes are
        // expected to fall through to the same page as without one.
        FilesVariableData.splash_is_Inter = true;
        FilesVariableData.ad_mode_splash = "admob";
        assertEquals(List.of(StartActivity.class), afterSplash(SplashScreenActivity.class));
        FilesVariableData.ad_mode_splash = "facebook";
        assertEquals(List.of(StartActivity.class), afterSplash(SplashScreenActivity.class));
    }

    @Test
    public void splashWaitsForStoragePermission() {
        // With both permissions denied, five seconds pass with nothing started, and the request
        // carries code 1000.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(started().isEmpty());
        assertEquals(1000, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    /** Allow on the request, then a pause and resume during the 4 s: still one page. */
    @Test
    public void splashOpensOnePageAfterGrantAndResume() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Result 0 is PackageManager.PERMISSION_GRANTED; the pause and resume that follow must not
        // schedule a second page.
        splash.get().onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        splash.pause().resume();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(List.of(StartActivity.class), started());
    }

    /** Newer platforms grant READ alone (no WRITE): the splash still goes on. */
    @Test
    public void splashGoesOnWithReadPermissionAlone() {
        // READ stays granted from defaults(), so only WRITE is missing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(List.of(StartActivity.class), afterSplash(SplashScreenActivity.class));
    }

    /** Back during the 4 s: the splash is gone and no page opens after it. */
    @Test
    public void backDuringTheSplashOpensNoPage() {
        for (Class<? extends Activity> splash : List.of(SplashScreenActivity.class, SplashActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(splash).setup();
            // One second in, the four-second timer is still pending when back is pressed and the
            // activity is torn down; the next four seconds carry the clock past the original
            // deadline.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            c.get().onBackPressed();
            c.pause().stop().destroy();
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertTrue(started().isEmpty());
        }
    }

    @Test
    public void startLeadsOnAndBackOpensTheExitPage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With second_visible on, the first click opens SecondPage; once it is cleared, the same
        // button opens HomeBrowserAc, and back opens ExitPage.
        start.findViewById(R.id.btn_start).performClick();
        FilesVariableData.second_visible = false;
        start.findViewById(R.id.btn_start).performClick();
        start.onBackPressed();
        assertEquals(List.of(SecondPage.class, HomeBrowserAc.class, ExitPage.class), started());
        SecondPage second = Robolectric.buildActivity(SecondPage.class).setup().get();
        second.findViewById(R.id.btn_next).performClick();
        assertEquals(List.of(HomeBrowserAc.class), started());
    }

    @Test
    public void exitPageNoAndBackReturnYesLeaves() {
        ExitPage exit = Robolectric.buildActivity(ExitPage.class).setup().get();
        // No and back each return to StartActivity, and yes opens ThirdPage while thanku_visible
        // is on; ThirdPage then finishes itself after two seconds.
        exit.findViewById(R.id.no).performClick();
        exit.onBackPressed();
        exit.findViewById(R.id.yes).performClick();
        assertEquals(List.of(StartActivity.class, StartActivity.class, ThirdPage.class), started());
        ThirdPage thanks = Robolectric.buildActivity(ThirdPage.class).setup().get();
        assertFalse(thanks.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(thanks.isFinishing());

        // With the thank-you page off, yes just finishes the exit page.
        FilesVariableData.thanku_visible = false;
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(started().isEmpty());
    }

    @Test
    public void exitPageShowsThePromoAppsAndTheTimedPromo() {
        // Status "1" with one promo entry is expected to give a grid of one item.
        FilesVariableData.Ad_Status = "1";
        icDatas promo = new icDatas();
        promo.setApp_name("Demo One");
        promo.setPackage_name("com.example.one");
        FilesVariableData.models.add(promo);
        FilesVariableData.time_inter_qureka = true;
        FilesVariableData.timer_inter = "1500";
        ExitPage exit = Robolectric.buildActivity(ExitPage.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.gridView1);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A RecyclerView creates its child views only on layout, so without a measure and a 600 by
        // 600 layout getChildAt(0) would be null.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        grid.getChildAt(0).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.one", store.getDataString());
        // The store intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // timer_inter is read as milliseconds: no dialog exists at first, and after 1500 ms the
        // promo dialog is showing until its close view is clicked.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
