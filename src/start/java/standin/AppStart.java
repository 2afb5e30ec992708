// The app's start under Robolectric: mvn -q test -Dtest=AppStart
// It serves the API stand-in on 127.0.0.1 at a free port, points FilesVariableData.BASE_URL at it,
// lets Robolectric create AppClass (the application of the manifest) and prints what it fetched.
package standin;

import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.ApiCalling.ImageModel;
import cytador.videoplayerhd.allplaydownload.ApiCalling.icDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        FolderServer api = new FolderServer(new File("stubs/server/api"));
        FilesVariableData.BASE_URL = api.url();
        RuntimeEnvironment.getApplication();
        HostShims.idleUntil(() -> FilesVariableData.Ad_Status.equals("1")
                && FilesVariableData.models.size() == 2 && FilesVariableData.imageModels.size() == 2, 10000);
        System.out.println("API stand-in: " + api.url());
        api.requests.forEach(r -> System.out.println("  request: " + r));
        System.out.println("Ad_Status: " + FilesVariableData.Ad_Status);
        System.out.println("ad modes: splash=" + FilesVariableData.ad_mode_splash + " start=" + FilesVariableData.ad_mode_start
                + " exit=" + FilesVariableData.ad_mode_exit + " Videoplayer=" + FilesVariableData.ad_mode_Videoplayer
                + " banner Main=" + FilesVariableData.ad_mode_banner_Main);
        for (icDatas app : FilesVariableData.models) {
            System.out.println("promo app: " + app.getApp_name() + " " + app.getPackage_name() + " " + app.getApp_icon());
        }
        for (ImageModel slide : FilesVariableData.imageModels) {
            System.out.println("slider: " + slide.getImage() + " -> " + slide.getLink());
        }
        api.stop();
    }
}
