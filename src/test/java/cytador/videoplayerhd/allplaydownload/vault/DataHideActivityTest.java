/*
 * Robolectric tests for the hidden-video vault. A picker screen, VideoAllData, moves chosen videos
 * from external storage into .MyGallery/downloader, and DataHideActivity lists what is there and
 * plays, shares, describes and unhides it. Original locations are kept as a string list under
 * oldPath in Preferenc; hidden() seeds both the vault file and that list, so most tests skip the
 * picker. Unhide completes after the dialog click, so those tests poll the adapter's item count
 * with HostShims.idleUntil for up to five seconds before checking files. setUp registers an
 * activity that accepts shared video, so sharedBy() can check that share intents resolve.
 */
package cytador.videoplayerhd.allplaydownload.vault;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.DataHideActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoAllData;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.Preferenc;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.HostShims;
import standin.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hiding videos into the private space, and unhide, share, details and play from it. */
@RunWith(RobolectricTestRunner.class)
public class DataHideActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File ext = Environment.getExternalStorageDirectory();
    /**
     * The vault folder the tests expect DataHideActivity to read and write.
     */
    private final File vault = new File(ext, ".MyGallery/downloader");

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.install();
        // A static flag keeps its value between activity instances, so it is reset before each
        // test.
        DataHideActivity.checkhidevideo = false;
        // an app that takes shared videos
        ComponentName app = new ComponentName("org.example.videos", "org.example.videos.Share");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Fills each byte with (i * 31 + size) truncated to a byte, so the content differs by position
     * and by size, and a byte comparison catches a truncated or wrong file. For size 3000 the
     * first byte is 3000 & 0xFF = 184, stored as -72. Creates the parent folders first and returns
     * the file.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + size);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A video already in the vault, with its original path recorded. */
    private File hidden(String original, int size) throws Exception {
        // The vault copy takes the original's file name, and the recorded path is rebuilt under
        // external storage. The list is read, appended and written back, so several calls record
        // paths in call order.
        File file = write(new File(vault, new File(original).getName()), size);
        Preferenc preferenc = new Preferenc(ctx);
        ArrayList<String> old = preferenc.getListString("oldPath");
        old.add(new File(ext, original).getPath());
        preferenc.putListString("oldPath", old);
        return file;
    }

    private static RecyclerView list(Activity a, int id) {
        // Idles first so pending adapter updates are bound before the list is read.
        shadowOf(getMainLooper()).idle();
        return a.findViewById(id);
    }

    private static View row(Activity a, int id, int position) {
        // Returns the row's inner mainlayout_all_Videos view, which the tests click and
        // long-click, not the item root.
        return list(a, id).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mainlayout_all_Videos);
    }

    /**
     * Reads the name shown at every adapter position; this relies on each row having a bound view
     * holder, which holds for the few rows these tests create.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_name_all_Videos)).getText().toString());
        }
        return names;
    }

    private static void popup(DataHideActivity a, int position, int item) {
        RecyclerView rv = list(a, R.id.rAll_hide_Video);
        // Clicks the row's more button to open its menu, then calls the holder's onMenuItemClick
        // directly with a RoboMenuItem, because the menu's items are not clicked through views.
        DataHideActivity.NewHideVideoAdapter.ViewHolder holder = (DataHideActivity.NewHideVideoAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.menu_more_Videos).performClick();
        holder.onMenuItemClick(new RoboMenuItem(item));
        shadowOf(getMainLooper()).idle();
    }

    private Intent sharedBy(DataHideActivity a) {
        // A share arrives wrapped in a chooser. The inner intent must resolve to at least one
        // activity, here the one registered in setUp, and it is returned so its streams can be
        // checked.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse("no video app takes " + share.getType(), ctx.getPackageManager().queryIntentActivities(share, 0).isEmpty());
        return share;
    }

    @Test
    public void hidePicksAVideoMovesItIntoTheVaultAndListsIt() throws Exception {
        File clip = write(new File(ext, "Movies/clip.mp4"), 3000);
        write(new File(ext, "DCIM/trip.mkv"), 2000);
        // There are three candidates, but the picker is expected to offer only clip.mp4 and
        // trip.mkv, leaving out old.avi.
        write(new File(ext, "Movies/old.avi"), 1000);
        // The controller is kept so the vault screen can be paused and resumed after the picker
        // has run.
        ActivityController<DataHideActivity> controller = Robolectric.buildActivity(DataHideActivity.class).setup();
        DataHideActivity a = controller.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hintNoHideVideoLayout).getVisibility());

        shadowOf(a).clickMenuItem(R.id.action_add_hvideo);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoAllData.class.getName(), pick.getComponent().getClassName());
        VideoAllData all = Robolectric.buildActivity(VideoAllData.class, pick).setup().get();
        List<String> offered = titles(list(all, R.id.rAll_video_data));
        assertEquals(2, offered.size());
        assertTrue(offered.containsAll(Arrays.asList("clip.mp4", "trip.mkv")));
        // indexOf is used because the test does not fix the order of the offered rows.
        row(all, R.id.rAll_video_data, offered.indexOf("clip.mp4")).performClick();
        all.findViewById(R.id.btn_hide_videos).performClick();

        // The video is moved, not copied: the source is gone, the vault copy keeps all 3000 bytes
        // and oldPath records the source path.
        assertFalse(clip.exists());
        assertEquals(3000, new File(vault, "clip.mp4").length());
        assertEquals(Arrays.asList(clip.getPath()), new Preferenc(ctx).getListString("oldPath"));
        assertTrue(all.isFinishing());
        // Pausing and resuming makes the vault screen reload its list, which then picks up the
        // newly hidden video.
        controller.pause().resume();
        assertEquals(Arrays.asList("clip.mp4"), titles(list(a, R.id.rAll_hide_Video)));
        assertEquals(View.GONE, a.findViewById(R.id.hintNoHideVideoLayout).getVisibility());
    }

    @Test
    public void hideRefusesNoSelectionAndANameAlreadyHidden() throws Exception {
        File clip = write(new File(ext, "Movies/clip.mp4"), 3000);
        File taken = write(new File(vault, "clip.mp4"), 10);
        VideoAllData all = Robolectric.buildActivity(VideoAllData.class).setup().get();
        // With nothing selected the button only shows a toast, and the picker stays open.
        all.findViewById(R.id.btn_hide_videos).performClick();
        assertEquals("Select Video", ShadowToast.getTextOfLatestToast());
        assertFalse(all.isFinishing());

        row(all, R.id.rAll_video_data, 0).performClick();
        // A vault file of the same name blocks the hide: the picker shows a toast and closes, both
        // files keep their sizes of 3000 and 10, and nothing is recorded.
        all.findViewById(R.id.btn_hide_videos).performClick();
        assertEquals("Can't Hide clip.mp4", ShadowToast.getTextOfLatestToast());
        assertTrue(all.isFinishing());
        assertEquals(3000, clip.length());
        assertEquals(10, taken.length());
        assertTrue(new Preferenc(ctx).getListString("oldPath").isEmpty());
    }

    @Test
    public void unhidePutsTheFileBackWithTheSameBytes() throws Exception {
        File inVault = hidden("Movies/clip.mp4", 20000);
        new File(ext, "Movies").mkdirs();
        byte[] bytes = Files.readAllBytes(inVault.toPath());
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        // A long click starts selection and shows the bottom bar that holds Unhide.
        row(a, R.id.rAll_hide_Video, 0).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bMain_hide_video).getVisibility());
        a.findViewById(R.id.unhide_layout_hide_video).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File back = new File(ext, "Movies/clip.mp4");
        // The list empties once the move is done; only then are the bytes compared with those read
        // beforehand.
        assertTrue(HostShims.idleUntil(() -> a.newHideVideoAdapter.getItemCount() == 0, 5000));
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
        assertFalse(inVault.exists());
        assertTrue(new Preferenc(ctx).getListString("oldPath").isEmpty());
    }

    /** A row deselected by Back and an Unhide answered No or dismissed are not carried into the next Unhide. */
    @Test
    public void unhideRestoresOnlyTheVideoChosenForIt() throws Exception {
        File backed = hidden("Movies/backed.mp4", 1000);
        File declined = hidden("Movies/declined.mp4", 1500);
        File dismissed = hidden("Movies/dismissed.mp4", 1200);
        hidden("Movies/go.mp4", 2000);
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        List<String> names = titles(list(a, R.id.rAll_hide_Video));
        // Long-click then Back selects backed.mp4 and clears the selection again.
        row(a, R.id.rAll_hide_Video, names.indexOf("backed.mp4")).performLongClick();
        a.onBackPressed();
        // declined.mp4 gets an Unhide answered No, and dismissed.mp4 gets an Unhide dialog closed
        // with Back.
        popup(a, names.indexOf("declined.mp4"), R.id.hv_unhide);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        popup(a, names.indexOf("dismissed.mp4"), R.id.hv_unhide);
        ShadowAlertDialog.getLatestDialog().onBackPressed();
        // Only go.mp4 is confirmed, so four rows drop to three and the other three files stay in
        // the vault.
        popup(a, names.indexOf("go.mp4"), R.id.hv_unhide);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HostShims.idleUntil(() -> a.newHideVideoAdapter.getItemCount() == 3, 5000));
        assertEquals(2000, new File(ext, "Movies/go.mp4").length());
        assertTrue(backed.exists() && declined.exists() && dismissed.exists());
    }

    /** A video whose move fails stays in the vault; a video the retriever cannot read still moves. */
    @Test
    public void unhideKeepsWhatItCannotMoveAndMovesAnUnreadableVideo() throws Exception {
        // A folder at kept.mp4's original path blocks its move back, so it stays in the vault with
        // its 800 bytes.
        File kept = hidden("Movies/kept.mp4", 800);
        new File(ext, "Movies/kept.mp4").mkdirs();
        // held.mp4 has no recorded path, so its target is Gallery Backup/held.mp4, which a folder
        // blocks in the same way.
        File held = write(new File(vault, "held.mp4"), 600);
        new File(ext, "Gallery Backup/held.mp4").mkdirs();
        // bad.mp4 also goes to Gallery Backup, and the retriever is set to throw for that restored
        // path; the file is still expected to arrive with its 400 bytes.
        write(new File(vault, "bad.mp4"), 400);
        File badBack = new File(ext, "Gallery Backup/bad.mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(badBack.getPath()), new IllegalArgumentException("not a video"));
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        // Select-all covers all three rows; after unhide two remain, kept.mp4 and held.mp4.
        a.findViewById(R.id.all_select_layout_hide_video).performClick();
        a.findViewById(R.id.unhide_layout_hide_video).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HostShims.idleUntil(() -> a.newHideVideoAdapter.getItemCount() == 2, 5000));
        assertEquals(400, badBack.length());
        assertEquals(800, kept.length());
        assertEquals(600, held.length());
    }

    @Test
    public void aFolderOfVideosInTheVaultIsListedAndKept() throws Exception {
        // A folder inside the vault shows as one row named after the folder, and it is left in
        // place.
        File folder = new File(vault, "trip");
        write(new File(folder, "day1.mp4"), 900);
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        assertEquals(Arrays.asList("trip"), titles(list(a, R.id.rAll_hide_Video)));
        assertEquals(View.GONE, a.findViewById(R.id.hintNoHideVideoLayout).getVisibility());
        assertTrue(new File(folder, "day1.mp4").exists());
    }

    @Test
    public void shareDetailsAndPlayFromTheVault() throws Exception {
        hidden("Movies/first.mp4", 1000);
        // 1572864 bytes is 1.5 × 1048576, which the details dialog shows as "1.5 MB".
        File second = hidden("Movies/second.mkv", 1572864);
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        List<String> names = titles(list(a, R.id.rAll_hide_Video));
        int pos = names.indexOf("second.mkv");

        popup(a, pos, R.id.hv_share);
        assertEquals(Uri.fromFile(second), sharedBy(a).getParcelableExtra(Intent.EXTRA_STREAM));

        // A duration of 125000 ms is 2 minutes 5 seconds, shown as "02:05". The details dialog
        // appears later, hence the wait.
        ShadowMediaMetadataRetriever.addMetadata(second.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        popup(a, pos, R.id.hv_detail);
        assertTrue(HostShims.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        String[] shown = new String[4];
        int[] ids = {R.id.vDialog_Fname, R.id.vDialog_Size, R.id.vDialog_Format, R.id.vDialog_Duration};
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) details.findViewById(ids[i])).getText().toString();
        }
        assertArrayEquals(new String[]{"second.mkv", "1.5 MB", "mkv", "02:05"}, shown);

        // Tapping a row starts VideoViewActivity with the vault path, the row position and the
        // list of both videos, and stores shufflevideoplay as false; the default true in the read
        // makes false a proof.
        row(a, R.id.rAll_hide_Video, pos).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(second.getPath(), play.getStringExtra("videoItem"));
        assertEquals(pos, play.getIntExtra("posss", -1));
        assertEquals(2, ((ArrayList<Model_Video>) play.getSerializableExtra("videoList")).size());
        assertFalse(a.getSharedPreferences("PROJECT_NAME", 0).getBoolean("shufflevideoplay", true));

        // The Play menu item starts the same player with the same path and position.
        popup(a, pos, R.id.hv_play);
        play = shadowOf(a).getNextStartedActivity();
        assertEquals(second.getPath(), play.getStringExtra("videoItem"));
        assertEquals(pos, play.getIntExtra("posss", -1));
    }

    @Test
    public void selectAllSharesEveryFileThenUnhidesEachToItsFolderOrToGalleryBackup() throws Exception {
        // hidden() records Gone/clip.mp4 but creates no Gone folder.
        File inVault = hidden("Gone/clip.mp4", 700);
        File stray = write(new File(vault, "stray.mp4"), 500);
        DataHideActivity a = Robolectric.buildActivity(DataHideActivity.class).setup().get();
        a.findViewById(R.id.all_select_layout_hide_video).performClick();
        // Sharing every selected file sends a multiple share carrying both file URIs, then closes
        // the selection bar.
        a.findViewById(R.id.share_layout_hide_video).performClick();
        ArrayList<Uri> uris = sharedBy(a).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.contains(Uri.fromFile(inVault)) && uris.contains(Uri.fromFile(stray)));
        assertEquals(View.GONE, a.findViewById(R.id.bMain_hide_video).getVisibility());

        // the original folder is gone, and the stray file has no recorded path
        a.findViewById(R.id.all_select_layout_hide_video).performClick();
        // Sharing cleared the selection, so select-all is clicked again just above. clip.mp4 is
        // expected back at Gone/clip.mp4 and stray.mp4 in Gallery Backup.
        a.findViewById(R.id.unhide_layout_hide_video).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HostShims.idleUntil(() -> a.newHideVideoAdapter.getItemCount() == 0, 5000));
        assertEquals(700, new File(ext, "Gone/clip.mp4").length());
        assertEquals(500, new File(ext, "Gallery Backup/stray.mp4").length());
        assertFalse(inVault.exists() || stray.exists());
    }
}
