// The app's start under Robolectric: mvn -q test -Dtest=AppStart
// It serves the API stand-in on 127.0.0.1 at a free port, points FilesVariableData.BASE_URL at it,
// lets Robolectric create AppClass (the application of the manifest), prints what it fetched, then
// grants storage, launches the launcher (SplashScreenActivity), lets its 4 s pass and taps through
// the landing pages, printing each screen's class name and saving a PNG of it under target/screens.
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.ImageModel;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icDatas;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SplashScreenActivity;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * LazyApplication(ON) delays creating AppClass until RuntimeEnvironment.getApplication() is first
 * called, so BASE_URL can be pointed at the local server before AppClass starts fetching; NATIVE
 * graphics makes draw() put real pixels into the saved PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // FolderServer answers from the files under stubs/server/api, and its url() becomes the
        // base for every API call the app makes.
        FolderServer api = new FolderServer(new File("stubs/server/api"));
        FilesVariableData.BASE_URL = api.url();
        Application app = RuntimeEnvironment.getApplication();
        // This runs after the application exists, because it needs the application's package name
        // to form the provider authority.
        HostShims.startLifecycleProcess();
        // The main looper is idled for up to 10 s until Ad_Status is "1" and both lists hold the
        // two entries served from the folder. The boolean result is ignored, so on a timeout the
        // run still goes on and prints whatever has arrived.
        HostShims.idleUntil(() -> FilesVariableData.Ad_Status.equals("1")
                && FilesVariableData.models.size() == 2 && FilesVariableData.imageModels.size() == 2, 10000);
        System.out.println("API stand-in: " + api.url());
        api.requests.forEach(r -> System.out.println("  request: " + r));
        System.out.println("Ad_Status: " + FilesVariableData.Ad_Status);
        System.out.println("ad modes: splash=" + FilesVariableData.ad_mode_splash + " start=" + FilesVariableData.ad_mode_start
                + " exit=" + FilesVariableData.ad_mode_exit + " Videoplayer=" + FilesVariableData.ad_mode_Videoplayer
                + " banner Main=" + FilesVariableData.ad_mode_banner_Main);
        for (icDatas promo : FilesVariableData.models) {
            System.out.println("promo app: " + promo.getApp_name() + " " + promo.getPackage_name() + " " + promo.getApp_icon());
        }
        for (ImageModel slide : FilesVariableData.imageModels) {
            System.out.println("slider: " + slide.getImage() + " -> " + slide.getLink());
        }

        // The storage permissions are granted before the first screen is built, so any check made
        // during its setup already sees them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the splash screen through create, start and resume, so it has scheduled
        // its delayed hand-off before the clock is moved.
        Activity screen = show(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // The main looper's clock moves 4 s so that the splash screen's delayed start of the next
        // screen runs now.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        screen = show(next(screen));
        screen.findViewById(R.id.btn_start).performClick();
        screen = show(next(screen));
        // This page may lack btn_next, in which case findViewById returns null; the third tap and
        // screen are only made when the button exists.
        if (screen.findViewById(R.id.btn_next) != null) {
            screen.findViewById(R.id.btn_next).performClick();
            show(next(screen));
        }
        api.stop();
    }

    /**
     * Takes the intent that the given activity last started, resolves its target class and builds
     * that activity with the same intent so its extras arrive. Each call consumes one started
     * intent.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The condition is always false, so this waits the full 300 ms while idling the looper. The
     * decor view is then measured and laid out at exactly 1080x1920 before it is drawn, and the
     * PNG is written losslessly. Files are named by simple class name, so a screen shown twice
     * overwrites its earlier image.
     */
    private static Activity show(Activity activity) throws Exception {
        HostShims.idleUntil(() -> false, 300);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png);
        return activity;
    }
}
