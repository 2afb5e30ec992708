/*
 * Drives the browser's download button from tap to saved file. Pages and media come from a
 * FolderServer, storage permission is granted before each test, and files are expected in
 * Download/VideoDownload under external storage. tapDownload opens a page, taps download and waits
 * for a quality chooser or a toast. pick taps a label and waits until the latest toast no longer
 * reads Download started. assertDownloaded then checks the final toast, compares the bytes with
 * sample.mp4 and checks that the media scanner got the file. Vimeo pages and downloader metadata
 * JSON both yield a chooser.
 */
package cytador.videoplayerhd.allplaydownload.browser;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.FolderServer;
import standin.HostShims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FolderServer server;
    private final File sample = new File("stubs/server/sites/media/sample.mp4");
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Download/VideoDownload");

    @Before
    public void serve() throws Exception {
        server = new FolderServer(new File("stubs/server/sites"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps download on the page and returns the quality chooser, or null after a toast. */
    private static AlertDialog tapDownload(String page) throws Exception {
        // Earlier toasts and dialogs are cleared, so a chooser or toast from a previous call in
        // the same test can neither end the wait nor be returned.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        SearchActivityDataaa a = BrowserTest.open(page);
        a.findViewById(R.id.browser_download).performClick();
        // Either outcome ends the wait. On the toast path chooser() is null, and that null is what
        // the method returns.
        HostShims.idleUntil(() -> chooser() != null || ShadowToast.shownToastCount() > 0, 10000);
        return chooser();
    }

    private static AlertDialog chooser() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so it is excluded, as is any dialog no longer
        // showing. Only a visible quality list counts.
        return d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
    }

    private static void pick(AlertDialog chooser, String label) throws Exception {
        shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(label));
        HostShims.idleUntil(() -> !"Download started".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static Set<String> labels(AlertDialog chooser) {
        Set<String> labels = new HashSet<>();
        for (CharSequence item : shadowOf(chooser).getItems()) {
            labels.add(item.toString());
        }
        return labels;
    }

    private void assertDownloaded(File file) throws Exception {
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(sample.toPath()), Files.readAllBytes(file.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void downloadsAQualityOfAVimeoPage() throws Exception {
        AlertDialog chooser = tapDownload(server.url() + "vimeo.com/76979871.html");
        assertNotNull(chooser);
        assertEquals("Demo clip", shadowOf(chooser).getTitle());
        assertEquals(new HashSet<>(Arrays.asList("360p", "720p")), labels(chooser));
        pick(chooser, "720p");
        assertDownloaded(new File(dir, "Demo clip.mp4"));
    }

    @Test
    public void downloadsAQualityFromADownloaderMetadataUrl() throws Exception {
        AlertDialog chooser = tapDownload(server.url() + "downloader/metadata/x7demo.json");
        // Height keys become labels with p appended. Here 720 and 1080 also get HD, while 240 and
        // 480 do not.
        assertEquals(new HashSet<>(Arrays.asList("480p", "720p HD")), labels(chooser));
        pick(chooser, "480p");
        assertDownloaded(new File(dir, "Demo clip.mp4"));
    }

    @Test
    public void aPageOfNeitherKindHasNoVideo() throws Exception {
        // A page of neither kind gets a different toast from a recognised page that has no video.
        assertEquals(null, tapDownload(server.url() + "media/page.html"));
        assertEquals("No downloadable video found on this page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesWithoutVideosSayNoVideoFound() throws Exception {
        assertEquals(null, tapDownload(server.url() + "vimeo.com/missing.html"));
        assertEquals("No video found", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tapDownload(server.url() + "downloader/missing.json"));
        assertEquals("No video found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void namesAreCleanedAndNeverOverwriteAndAFailedCopyLeavesNoFile() throws Exception {
        // Builds a private site. downloader/v.json lists two qualities: 240 points at a copy of
        // sample.mp4, and 1080 at gone.mp4, which the folder does not contain.
        File site = tmp.newFolder("site");
        new File(site, "downloader").mkdir();
        Files.copy(sample.toPath(), new File(site, "v.mp4").toPath());
        // The title holds a slash, a colon and a question mark to test file naming. In each
        // quality list the mp4 entry is second, after an empty object.
        Files.write(new File(site, "downloader/v.json").toPath(), ("{\"title\":\"A/b: c?\",\"poster_url\":\"\",\"qualities\":{"
                + "\"240\":[{},{\"type\":\"video/mp4\",\"url\":\"http://standin/v.mp4\"}],"
                + "\"1080\":[{},{\"type\":\"video/mp4\",\"url\":\"http://standin/gone.mp4\"}]}}").getBytes());
        // The shared server is replaced by one over the new folder, and the @After method then
        // stops this one.
        server.stop();
        server = new FolderServer(site);
        String page = server.url() + "downloader/v.json";
        pick(tapDownload(page), "240p");
        // The title A/b: c? is saved as A_b_ c_.mp4, because the slash, colon and question mark
        // become underscores while the space stays.
        assertDownloaded(new File(dir, "A_b_ c_.mp4"));
        pick(tapDownload(page), "240p");
        // Downloading the same quality again adds a second file instead of replacing the first.
        assertEquals(2, dir.list().length);

        pick(tapDownload(page), "1080p HD");
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The 1080 source is missing, so the download fails and the count stays at two: no partial
        // file is left.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void withoutStoragePermissionItAsksAndDownloadsNothing() throws Exception {
        // Overrides, for this test only, the grant made in setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivityDataaa a = BrowserTest.open(server.url() + "vimeo.com/76979871.html");
        a.findViewById(R.id.browser_download).performClick();
        HostShims.idleUntil(() -> chooser() != null, 10000);
        // The chooser still appears, but picking item 0 requests storage with request code 7
        // instead of downloading.
        shadowOf(chooser()).clickOnItem(0);
        assertEquals("Allow storage, then tap download again", ShadowToast.getTextOfLatestToast());
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
        // Passes if the folder is absent or empty.
        assertFalse(dir.exists() && dir.list().length > 0);
    }
}
