/*
 * Drives the Folders activity under Robolectric against real files written beneath external
 * storage. Setup writes four 1000-byte videos into three directories. Each test then acts through
 * views, menus, popups and dialogs, and checks the rows, toasts, started intents and the files
 * left on disk. The row and rows helpers idle the main looper before reading view holders, so list
 * updates the activity posts are visible. The next helper idles, pops the next started activity
 * and checks its class. Several checks read the static Folders.foldersAdapter and the activity's
 * aDialog field, so they rely on the activity exposing its adapter and dialogs there.
 */
package cytador.videoplayerhd.allplaydownload.folders;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.FolderMediaiai;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoFolder;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoSearchActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.Fragment.Folders;
import cytador.videoplayerhd.allplaydownload.R;
import standin.FolderServer;
import standin.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video folders: list and counts, the selection bar, rename, the menu and the lock button. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    /**
     * Every path the tests write or check is resolved against this directory, and the network test
     * builds its FolderServer over it too.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private Folders activity;

    /** Clips holds one video, Movies two, Trips one (1000 bytes each), listed through the MediaStore stand-in. */
    @Before
    public void videos() throws Exception {
        // Installed before the activity is built, so anything the activity queries while it is set
        // up finds this provider already in place.
        MediaStoreProvider.install();
        // Granted before setup, so the activity starts with storage access already held; the
        // rename and delete tests need write access to these directories.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Files are written in Movies, Clips, Trips order, yet the rows are expected as Clips,
        // Movies, Trips, so write order does not decide the list order.
        for (String path : new String[]{"Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4", "Trips/d.mp4"}) {
            write(path);
        }
        // setup() takes the activity through create, start and resume, so the list is built from
        // the files written just above.
        activity = Robolectric.buildActivity(Folders.class).setup().get();
    }

    /**
     * Creates the parent directory first, because Files.write does not create one; every file
     * holds 1000 zero bytes, and the size and total checks are computed from that.
     */
    private void write(String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
    }

    private View row(int position) {
        // Advancing 100 ms of looper time lets posted or delayed list updates run; without it a
        // freshly refreshed list may have no view holder at that position, and the lookup below
        // would fail on null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.rAll_folders);
        // Returns the row's clickable container rather than the whole item view; the click and
        // long-click tests and the more-button lookups all start from it.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mainlayout_folders);
    }

    /**
     * Builds "name count;" for each adapter position, for example "Movies 2 Videos;", so a whole
     * list is compared in one string; each row(i) call idles the looper again.
     */
    private String rows() {
        StringBuilder out = new StringBuilder();
        RecyclerView list = activity.findViewById(R.id.rAll_folders);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(((TextView) row(i).findViewById(R.id.folder_name_folders)).getText()).append(' ')
                    .append(((TextView) row(i).findViewById(R.id.size_folders)).getText()).append(';');
        }
        return out.toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the most recent AlertDialog, then idles, so the delete it triggers and any toast or
     * list update it posts have run before the caller checks them.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent next(Class<?> type) {
        // Idles first because the activity may start the next screen from a posted callback;
        // getNextStartedActivity consumes the intent, so a later call sees the next one or null.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsTheFoldersWithTheirCountsAndARowOpensItsVideos() {
        // The rows are in name order, and the count label is singular or plural: 1 Video, 2
        // Videos.
        assertEquals("Clips 1 Video;Movies 2 Videos;Trips 1 Video;", rows());
        row(1).performClick();
        // The tapped folder, position 1 (Movies), arrives as a Serializable extra under fInVideos;
        // its name, its two videos and its parent path must match what was written.
        FolderMediaiai folder = (FolderMediaiai) next(VideoFolder.class).getSerializableExtra("fInVideos");
        assertEquals("Movies", folder.getVideoFolderName());
        assertEquals(2, folder.getVideoList().size());
        assertEquals(new File(root, "Movies").getPath(), folder.getParent());
    }

    @Test
    public void theBarSelectsAllShowsTheTotalsAndDeletesTheSelectedFolders() throws Exception {
        View bar = activity.findViewById(R.id.bMain_folders);
        // A long click on a row enters selection mode and shows the bar.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.all_select_layout_folders).performClick();
        assertEquals(3, Folders.foldersAdapter.getSelectedCount());
        // Info reports totals for the selection and then clears it. The total is 1000 + 2000 +
        // 1000 = 4000 bytes, shown as 3.9 KB because 4000 / 1024 is about 3.91, and the second
        // line counts four videos.
        activity.findViewById(R.id.info_layout_folders).performClick();
        assertEquals("3.9 KB", text(activity.aDialog, R.id.containfff_name));
        assertEquals("4 downloader(s)", text(activity.aDialog, R.id.totalfffsize_name));
        assertEquals(0, Folders.foldersAdapter.getSelectedCount());
        assertEquals(View.GONE, bar.getVisibility());

        // the first two of three folders: both go, the third stays, and so does a photo beside the videos
        write("Clips/photo.jpg");
        // A long click selects Clips; in selection mode, a plain click on Movies adds it to the
        // selection.
        row(0).performLongClick();
        row(1).performClick();
        activity.findViewById(R.id.delete_layout_folders).performClick();
        yes();
        assertEquals("Delete Successfully...", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "Clips/c.mp4").exists());
        assertFalse(new File(root, "Movies/a.mp4").exists() || new File(root, "Movies/b.mp4").exists());
        // Only the video files in the selected folders are removed: the photo written into Clips
        // survives, and Trips, which was not selected, keeps its video.
        assertTrue(new File(root, "Trips/d.mp4").exists() && new File(root, "Clips/photo.jpg").exists());
        // Clips leaves the list although its directory still holds the photo, since only videos
        // make a folder appear.
        assertEquals("Trips 1 Video;", rows());
    }

    @Test
    public void renameRenamesTheDirectoryAndRefusesAnEmptyOrTakenName() throws Exception {
        // Position 1 is Movies. Its more button opens a PopupMenu, and the test calls the popup's
        // listener directly with the rename item.
        row(1).findViewById(R.id.menu_more_folders).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fPopup_rename));
        // The rename dialog is read from the adapter's aDialog field, not from the activity's.
        AlertDialog dialog = Folders.foldersAdapter.aDialog;
        EditText edit = dialog.findViewById(R.id.rename_edit);
        // The field is prefilled with the current folder name.
        assertEquals("Movies", edit.getText().toString());
        // A name of only a space is refused as invalid and puts an error on the field; a sibling's
        // name, Clips, is refused next.
        edit.setText(" ");
        dialog.findViewById(R.id.rename_ok).performClick();
        assertEquals("Invalid input", edit.getError().toString());
        edit.setText("Clips");
        dialog.findViewById(R.id.rename_ok).performClick();
        assertEquals("File name already exists", edit.getError().toString());
        edit.setText("Films");
        // A free name closes the dialog and moves the directory with its videos; the list then
        // shows Films in its sorted place.
        dialog.findViewById(R.id.rename_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(root, "Movies").exists());
        assertTrue(new File(root, "Films/a.mp4").exists() && new File(root, "Films/b.mp4").exists());
        assertEquals("Clips 1 Video;Films 2 Videos;Trips 1 Video;", rows());
    }

    @Test
    public void lockSettingsSearchAndRefreshDoWhatTheyName() throws Exception {
        // changepass is set to true beforehand, and the check below shows that pressing the lock
        // button sets it to false.
        activity.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("changepass", true).commit();
        activity.findViewById(R.id.action_lock).performClick();
        assertEquals("Lock Screen", ShadowToast.getTextOfLatestToast());
        next(PasscodeActivity.class);
        assertFalse(activity.getSharedPreferences("MyPrefsFile", 0).getBoolean("changepass", true));
        // The toolbar menu has its own lock item, which opens the same passcode screen.
        shadowOf(activity).clickMenuItem(R.id.action_lock);
        next(PasscodeActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        next(SettingActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_sss);
        next(VideoSearchActivity.class);

        // A video written after startup shows only after a rescan; both the refresh menu item and
        // a direct onRefresh call are exercised, and the second adds Other to make five rows.
        write("New/e.mp4");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals("Clips 1 Video;Movies 2 Videos;New 1 Video;Trips 1 Video;", rows());
        write("Other/f.mp4");
        activity.onRefresh();
        assertEquals(5, Folders.foldersAdapter.getItemCount());
    }

    @Test
    public void withNoBannerTheLockButtonStaysAtTheBottomClearOfTheToolbar() {
        // Hides the banner container so that its space is not taken in the layout being checked.
        activity.findViewById(R.id.adViewContainer).setVisibility(View.GONE);
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080 x 1920, so the positions compared below
        // come from a known screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View lock = activity.findViewById(R.id.action_lock);
        View parent = (View) lock.getParent();
        // The button must sit below the toolbar, and the gap beneath it in its parent must be
        // smaller than its own height; for example, a 150 px button with a 100 px gap passes.
        assertTrue(lock.getTop() > activity.findViewById(R.id.folder_activity_toolbar).getBottom());
        assertTrue(parent.getHeight() - lock.getBottom() < lock.getHeight());
    }

    /**
     * Opens the network stream dialog from the menu, types the URL and confirms; the dialog must
     * close whether or not the URL is accepted.
     */
    private void stream(String url) {
        shadowOf(activity).clickMenuItem(R.id.action_network_stream);
        ((EditText) activity.aDialog.findViewById(R.id.url_edit)).setText(url);
        activity.aDialog.findViewById(R.id.url_ok).performClick();
        assertFalse(activity.aDialog.isShowing());
    }

    @Test
    public void networkStreamPlaysAValidUrlAndRefusesAnInvalidOne() throws Exception {
        // url() gives a base for the server built over the storage root, and the relative path is
        // appended to it; the finally block stops the server even when an assertion fails.
        FolderServer server = new FolderServer(root);
        try {
            String url = server.url() + "Clips/c.mp4";
            stream(url);
            Intent play = next(VideoViewActivity.class);
            assertEquals(url, play.getStringExtra("videoItemurl"));
            // posss is expected to be 0 for a streamed URL; the -1 default would expose a missing
            // extra.
            assertEquals(0, play.getIntExtra("posss", -1));
        } finally {
            server.stop();
        }
        // After the server stops, a string that is not a URL is refused with a toast and starts
        // nothing.
        stream("not a url");
        assertEquals("Video Url Is InValid.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A device without a mobile radio (a Wi-Fi-only tablet) has no mobile network info; on Wi-Fi the stream plays. */
    @Test
    public void networkStreamPlaysOnWifiWithoutAMobileRadio() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network info is set to null, and only a connected Wi-Fi network is reported; the
        // stream must still start.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only the started intent is checked here, so no server is started for this address.
        stream("http://127.0.0.1/Clips/c.mp4");
        assertEquals("http://127.0.0.1/Clips/c.mp4", next(VideoViewActivity.class).getStringExtra("videoItemurl"));
    }

    @Test
    public void theRowMenuOpensShowsDetailsAndDeletesOneFolder() throws Exception {
        row(1).findViewById(R.id.menu_more_folders).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Details shows the folder name, its full path, its video count and its total size: two
        // 1000-byte videos make 2000 bytes, shown as 2 KB.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fPopup_details));
        AlertDialog details = Folders.foldersAdapter.aDialog;
        assertEquals("Movies", text(details, R.id.folder_name));
        assertEquals(new File(root, "Movies").getPath(), text(details, R.id.loc_file));
        assertEquals("2 Videos", text(details, R.id.contain_name));
        assertEquals("2 KB", text(details, R.id.totalsize_name));
        // The same popup's listener is reused for open and then delete.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fPopup_open));
        assertEquals("Movies", ((FolderMediaiai) next(VideoFolder.class).getSerializableExtra("fInVideos")).getVideoFolderName());
        // A text file beside the videos shows that the row's delete removes the videos and keeps
        // the directory's other files.
        write("Movies/notes.txt");
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fPopup_delete));
        yes();
        // The single-folder delete shows a different toast text from the bar's delete.
        assertEquals("Video Delete Successfully...", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "Movies/a.mp4").exists());
        assertTrue(new File(root, "Movies/notes.txt").exists());
        assertEquals("Clips 1 Video;Trips 1 Video;", rows());
    }

    /** Makes dir refuse to delete its files, as storage the app may not write does: read-only, and immutable for root. */
    static void refuseDeletes(File dir, boolean refuse) throws Exception {
        // The directory is made unwritable and marked immutable with chattr; waitFor lets the
        // attribute change finish before the caller goes on, and passing false undoes both.
        dir.setWritable(!refuse);
        new ProcessBuilder("chattr", refuse ? "+i" : "-i", dir.getPath()).start().waitFor();
    }

    /** A folder whose videos cannot be deleted is reported and still listed, by the row menu and by the bar. */
    @Test
    public void aFolderThatRefusesTheDeleteIsReportedAndStaysListed() throws Exception {
        // Trips is position 2 in name order; the finally block lifts the refusal even if an
        // assertion fails.
        File trips = new File(root, "Trips");
        refuseDeletes(trips, true);
        try {
            row(2).findViewById(R.id.menu_more_folders).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fPopup_delete));
            yes();
            assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
            // A failed delete leaves every row in place.
            assertEquals("Clips 1 Video;Movies 2 Videos;Trips 1 Video;", rows());

            // With Clips and Trips selected, Clips is deleted and Trips is not; the failure toast
            // still shows and only Clips leaves the list, so each folder succeeds or fails on its
            // own.
            row(0).performLongClick();
            row(2).performClick();
            activity.findViewById(R.id.delete_layout_folders).performClick();
            yes();
            assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(root, "Clips/c.mp4").exists());
            assertTrue(new File(trips, "d.mp4").exists());
            assertEquals("Movies 2 Videos;Trips 1 Video;", rows());
        } finally {
            refuseDeletes(trips, false);
        }
    }

    /**
     * Opens the Sort by dialog and clicks the item at that index; judging by the expectations
     * below, 0 sorts by name, 1 by video count and 2 by newest video.
     */
    private void sortBy(int order) {
        shadowOf(activity).clickMenuItem(R.id.action_sort_by);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(order);
    }

    /** Sort by lists in the chosen order at once and on the next visit: video count, newest video, name. */
    @Test
    public void sortByListsInTheChosenOrderNowAndNextTime() {
        // These timestamps make Trips newest, then Movies, whose two files share one time, then
        // Clips, the oldest.
        new File(root, "Clips/c.mp4").setLastModified(1_600_000_000_000L);
        new File(root, "Movies/a.mp4").setLastModified(1_650_000_000_000L);
        new File(root, "Movies/b.mp4").setLastModified(1_650_000_000_000L);
        new File(root, "Trips/d.mp4").setLastModified(1_700_000_000_000L);
        sortBy(1);
        // By count, the one-video folders come before Movies with two; of those two, Trips, whose
        // video is newer, comes first.
        assertEquals("Trips 1 Video;Clips 1 Video;Movies 2 Videos;", rows());
        // A new activity instance, with no sort chosen in it, still lists by count, so the choice
        // lasts beyond the activity that made it.
        activity = Robolectric.buildActivity(Folders.class).setup().get();
        assertEquals("Trips 1 Video;Clips 1 Video;Movies 2 Videos;", rows());
        sortBy(2);
        // By newest video: Trips, Movies, Clips, following their timestamps.
        assertEquals("Trips 1 Video;Movies 2 Videos;Clips 1 Video;", rows());
        sortBy(0);
        assertEquals("Clips 1 Video;Movies 2 Videos;Trips 1 Video;", rows());
    }

    @Test
    public void withNoVideosTheEmptyLabelShows() {
        // Deleting every video leaves the three directories empty; after a refresh no row remains
        // and the empty label shows.
        for (String path : new String[]{"Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4", "Trips/d.mp4"}) {
            new File(root, path).delete();
        }
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label_folders).getVisibility());
        assertEquals(0, Folders.foldersAdapter.getItemCount());
    }
}
