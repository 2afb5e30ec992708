/*
 * Runs Vimeo_Service on pages from a FolderServer and records what its listener reports. run waits
 * up to 10000 ms for either callback and then stops the server. Each test checks the title or the
 * failure mark, plus the qualities found.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck;

import android.app.Activity;

import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadDialogSheet.VideoEntityJson;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.DownloadService.Vimeo_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import standin.FolderServer;
import standin.HostShims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vimeo_Service reads the qualities of a page's "progressive" list. */
@RunWith(RobolectricTestRunner.class)
public class VimeoServiceTest {

    /**
     * One slot, so the anonymous listener can write to it; null means no callback has run yet,
     * which is what run waits on.
     */
    private final String[] outcome = new String[1];
    private HashMap<String, VideoEntityJson> found;

    private void run(String page) throws Exception {
        FolderServer sites = new FolderServer(new File("stubs/server/sites"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Vimeo_Service(activity, sites.url() + page, false, new Vimeo_Service.CompleteListener() {
            public void onFailure() {
                outcome[0] = "failure";
            }

            public void onPreExecute() {
            }

            public void onSuccess(HashMap<String, VideoEntityJson> map, List<VideoEntityJson> list, String title) {
                found = map;
                // The title given to onSuccess doubles as the outcome checked below.
                outcome[0] = title;
            }
        }).execute();
        HostShims.idleUntil(() -> outcome[0] != null, 10000);
        sites.stop();
    }

    @Test
    public void readsEachQualityOfAServedPage() throws Exception {
        run("vimeo.com/76979871.html");
        assertEquals("Demo clip", outcome[0]);
        // The map is keyed by quality label, here exactly 360p and 720p.
        assertEquals(new TreeSet<>(List.of("360p", "720p")), found.keySet());
        assertTrue(found.get("720p").getUrl().endsWith("/media/sample.mp4"));
    }

    @Test
    public void aPageWithoutTheListFails() throws Exception {
        // A page with no progressive list must end in onFailure.
        run("media/none.html");
        assertEquals("failure", outcome[0]);
    }
}
