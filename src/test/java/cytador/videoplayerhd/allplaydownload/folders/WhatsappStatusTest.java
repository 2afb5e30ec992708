/*
 * Drives the WhatsappStatus activity under Robolectric over a status directory made in setup. The
 * directory holds two videos with random contents and timestamps a day apart, plus one picture,
 * and a package named com.whatsapp is installed. Work the activity hands to AsyncTask is queued in
 * scans rather than run, and start and scan run the queued tasks and then idle the main looper so
 * their results reach the list. Tests then act on rows, the selection bar and the toolbar menu.
 * They check the names shown, the saved bytes, the shared URIs, the started intents and which
 * empty-state layout is visible.
 */
package cytador.videoplayerhd.allplaydownload.folders;

import android.Manifest;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoSearchActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.Fragment.WhatsappStatus;
import cytador.videoplayerhd.allplaydownload.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WhatsApp statuses: listed newest first, saved byte-identical, shared, played; the menu; the two empty states. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The directory the activity is expected to read statuses from, under external storage.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    /**
     * Saved copies are expected here; the save test compares their bytes with the originals.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Whatsapp Status Download");
    /**
     * Contents for old.mp4 and new.mp4, filled in setup and kept so that saved copies can be
     * compared byte for byte; the two differ in size, so swapped files would not match.
     */
    private final byte[][] bytes = {new byte[20000], new byte[9000]};
    /**
     * Runnables handed to the AsyncTask executor, in the order they were submitted; scan drains
     * the list.
     */
    private final ArrayList<Runnable> scans = new ArrayList<>();
    private WhatsappStatus activity;

    /** old.mp4 and new.mp4 (a day apart) and a picture status; WhatsApp installed. */
    @Before
    public void statuses() throws Exception {
        // Replacing the executor holds AsyncTask work until scan runs it, so each test decides
        // when a status scan happens.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        statuses.mkdirs();
        // A fixed seed gives the same file contents on every run.
        Random random = new Random(9);
        String[] names = {"old.mp4", "new.mp4"};
        for (int i = 0; i < 2; i++) {
            random.nextBytes(bytes[i]);
            File file = new File(statuses, names[i]);
            Files.write(file.toPath(), bytes[i]);
            // old.mp4 gets the base time and new.mp4 one day (86,400,000 ms) later, so newest
            // first lists new.mp4 and then old.mp4.
            file.setLastModified(1_600_000_000_000L + i * 86_400_000L);
        }
        // A one-byte picture in the same directory; the lists expected below hold only the mp4
        // files.
        Files.write(new File(statuses, "pic.jpg").toPath(), new byte[]{1});
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers a package named com.whatsapp; the last test deletes it to show the
        // not-installed layout.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
    }

    /**
     * With granted true, the permissions exist before setup. With false, the activity is built
     * without them, then they are granted, and the result for request code 100 is delivered by
     * hand, as after a prompt. In both cases the queued scans run at the end.
     */
    private void start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        activity = Robolectric.buildActivity(WhatsappStatus.class).setup().get();
        if (!granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        scan();
    }

    /** Runs the status scans started so far (their background work waits until now), then their results. */
    private void scan() {
        // Takes tasks from the front so they run in submission order; a task that queues another
        // is run too, since the loop checks again until the list is empty.
        while (!scans.isEmpty()) {
            scans.remove(0).run();
        }
        // Idling afterwards delivers the results the tasks posted back to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rView_wp_status);
        // Reads the view holder without idling, so callers need scan to have run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joined with List.toString, for example [new.mp4, old.mp4], so order and contents are
     * compared in one check.
     */
    private String names() {
        RecyclerView list = activity.findViewById(R.id.rView_wp_status);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.video_name_all_Videos)).getText().toString());
        }
        return names.toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listsTheStatusesNewestFirstAndATapPlaysOne() throws Exception {
        start(true);
        assertEquals("[new.mp4, old.mp4]", names());
        // The refresh view shows while statuses exist; the last test expects it hidden once the
        // package is gone.
        assertEquals(View.VISIBLE, shown(R.id.refresh_wp_status));
        // Position 1 is old.mp4, and its absolute path travels in the videoItem extra.
        row(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(statuses, "old.mp4").getPath(), play.getStringExtra("videoItem"));
    }

    @Test
    public void savesTheSelectedStatusesByteIdentical() throws Exception {
        start(true);
        // The result is unused; the call reads every row before the selection starts.
        names();
        row(0).performLongClick();
        assertEquals(View.VISIBLE, shown(R.id.bMain_wp_status));
        activity.findViewById(R.id.all_select_layout_wp_status).performClick();
        // The hide layout acts as save here: it copies all selected statuses into the saved
        // directory and shows a toast.
        activity.findViewById(R.id.hide_layout_wp_status).performClick();
        assertEquals("Select Whatsapp Status Saved!!!", ShadowToast.getTextOfLatestToast());
        // Copies must match the originals byte for byte, including the 20000-byte old.mp4.
        assertArrayEquals(bytes[0], Files.readAllBytes(new File(saved, "old.mp4").toPath()));
        assertArrayEquals(bytes[1], Files.readAllBytes(new File(saved, "new.mp4").toPath()));
        assertEquals(View.GONE, shown(R.id.bMain_wp_status));
    }

    @Test
    public void sharesTheSelectedStatusesAsVideosThroughAChooser() throws Exception {
        ComponentName target = new ComponentName(app, "ShareTarget");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        start(true);
        names();
        // Only old.mp4, at position 1, is selected, so the stream list must hold exactly its file
        // URI.
        row(1).performLongClick();
        activity.findViewById(R.id.share_layout_wp_status).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("[" + Uri.fromFile(new File(statuses, "old.mp4")) + "]", streams.toString());
        // The inner intent must resolve to the registered target, which confirms both its action
        // and its video MIME type.
        assertEquals(1, app.getPackageManager().queryIntentActivities(share, 0).size());
    }

    /**
     * Runs a toolbar item by id and asserts that it was handled; returns the class of any activity
     * started, or null.
     */
    private Class<?> menu(int item) {
        Toolbar bar = activity.findViewById(R.id.wp_header);
        assertTrue(bar.getMenu().performIdentifierAction(item, 0));
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    /** The action bar's menu (no Sort by): Settings, Lock and Search open their screens, Refresh lists a new status, Network stream refuses an empty URL. */
    @Test
    public void theMenuShowsAndEachItemActs() throws Exception {
        start(true);
        Toolbar bar = activity.findViewById(R.id.wp_header);
        assertTrue(bar.getMenu().findItem(R.id.action_refresh).isVisible());
        // Sort by exists in this menu but is hidden on this screen.
        assertFalse(bar.getMenu().findItem(R.id.action_sort_by).isVisible());
        assertEquals(SettingActivity.class, menu(R.id.action_settings));
        assertEquals(PasscodeActivity.class, menu(R.id.action_lock));
        assertEquals(VideoSearchActivity.class, menu(R.id.action_sss));
        File latest = new File(statuses, "latest.mp4");
        Files.write(latest.toPath(), bytes[1]);
        latest.setLastModified(1_700_000_000_000L);
        // Refresh starts no activity, and its scan is queued until the scan below; after it,
        // latest.mp4, the newest by timestamp, leads the list.
        assertNull(menu(R.id.action_refresh));
        scan();
        assertEquals("[latest.mp4, new.mp4, old.mp4]", names());
        // Network stream opens a dialog, not an activity; confirming it with the URL field left
        // empty shows a toast, closes the dialog and starts nothing.
        assertNull(menu(R.id.action_network_stream));
        Dialog stream = ShadowDialog.getLatestDialog();
        stream.findViewById(R.id.url_ok).performClick();
        assertEquals("Video Url Is InValid.", ShadowToast.getTextOfLatestToast());
        assertFalse(stream.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantingStorageAtThePromptListsEachStatusOnce() throws Exception {
        // Permission arrives here through onRequestPermissionsResult; the exact two-name list
        // would fail if both startup and the permission result added rows to the same list.
        start(false);
        assertEquals("[new.mp4, old.mp4]", names());
    }

    @Test
    public void withoutWhatsAppOrStatusesTheirOwnLayoutShows() throws Exception {
        // Empties the status directory, the picture included, before the activity starts.
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        start(true);
        assertEquals(View.VISIBLE, shown(R.id.lll_wp_status_not_found));
        assertEquals(View.GONE, shown(R.id.lll_wp_not_install));
        // With no statuses and the package removed, a refresh shows the not-installed layout and
        // hides both the no-statuses layout and the refresh view.
        shadowOf(app.getPackageManager()).deletePackage("com.whatsapp");
        activity.onRefresh();
        scan();
        assertEquals(View.VISIBLE, shown(R.id.lll_wp_not_install));
        assertEquals(View.GONE, shown(R.id.lll_wp_status_not_found));
        assertEquals(View.GONE, shown(R.id.refresh_wp_status));
    }
}
