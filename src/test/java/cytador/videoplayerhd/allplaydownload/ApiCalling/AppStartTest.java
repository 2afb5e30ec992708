/*
 * Tests AppClass's start against a FolderServer that serves a folder of canned replies. start()
 * points BASE_URL at the server and empties the two shared lists before the first
 * getApplication(). Under LazyApplication, that first call is what creates AppClass and starts its
 * fetches. One test uses a complete folder. The other uses one with a 404, a non-JSON body and
 * partial config, and checks that earlier values survive. @After stops the server after each test.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import standin.FolderServer;
import standin.HostShims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/** The application start: AppClass fetches its config, promo apps and slider from the API server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class AppStartTest {

    private FolderServer api;

    private Application start(String folder) throws Exception {
        api = new FolderServer(new File(folder));
        FilesVariableData.BASE_URL = api.url();
        // The lists are static, so they are emptied here; the sizes waited on below then count
        // only this start's entries.
        FilesVariableData.models.clear();
        FilesVariableData.imageModels.clear();
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void firstStartFillsTheConfigPromoAppsAndSliderAndReportsTheInstallOnce() throws Exception {
        Application app = start("stubs/server/api");
        // MYdownload_banner_display is compared with null first, because it is a boxed Boolean and
        // negating a null would throw.
        assertTrue(HostShims.idleUntil(() -> FilesVariableData.models.size() == 2
                && FilesVariableData.imageModels.size() == 2 && FilesVariableData.MYdownload_banner_display != null
                && !FilesVariableData.MYdownload_banner_display, 10000));
        assertEquals("1", FilesVariableData.Ad_Status);
        assertEquals("admob", FilesVariableData.ad_mode_splash);
        // The privacy link is resolved against the server URL, giving base + "privacy.html".
        assertEquals(api.url() + "privacy.html", FilesVariableData.PrivacyPolicy);
        assertEquals("Demo Two", FilesVariableData.models.get(1).getApp_name());
        assertEquals("com.example.one", FilesVariableData.models.get(0).getPackage_name());
        assertEquals(api.url() + "img/s1.png", FilesVariableData.imageModels.get(0).getImage());
        // Each recorded request reads as method, path and form body, so this is the install report
        // carrying the package name.
        assertTrue(api.requests.contains("POST /reward_data/appinstall_count.php packagename=" + app.getPackageName()));
        // the install flag is stored by this start, so no later start reports again
        assertTrue(AppClass.checkNewInstall(app));
    }

    @Test
    public void errorsAndBadRepliesKeepWhatTheAppHad() throws Exception {
        // Both fields are seeded with "kept", so the asserts can tell which ones the start
        // overwrote.
        FilesVariableData.Ad_Status = "kept";
        FilesVariableData.PrivacyPolicy = "kept";
        start("src/test/resources/api-broken");
        // The test waits for ad_open to reach "open-id", then idles 500 ms more so the remaining
        // replies land before anything is checked.
        HostShims.idleUntil(() -> FilesVariableData.ad_open.equals("open-id"), 10000);
        HostShims.idleUntil(() -> false, 500);
        // the matching entry applies its keys up to the first missing one; the other package's is skipped
        assertEquals("0", FilesVariableData.Ad_Status);
        assertEquals("kept", FilesVariableData.PrivacyPolicy);
        // api.php answers 404 and nativeapi.php is no JSON: the lists stay empty
        assertTrue(FilesVariableData.models.isEmpty());
        assertTrue(FilesVariableData.imageModels.isEmpty());
        // Four requests reach the server in all, whatever their replies.
        assertEquals(4, api.requests.size());
    }
}
