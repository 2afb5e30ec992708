/*
 * Drives the VideoFolder activity under Robolectric. It holds three identical 24576-byte random
 * files in Movies, listed through MediaStoreProvider and passed in as a FolderMediaiai extra.
 * Tests act through the rows, the popup menu, dialogs and the selection bar. They then check the
 * files, activity.videoList, the adapter, toasts and started intents. row() idles first so view
 * holders are bound; menu() fires a popup item; pick() runs a real FolderPicker and returns its
 * result. Hiding needs login() to set "isLogin" first.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.FolderMediaiai;
import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.Preferenc;
import cytador.videoplayerhd.allplaydownload.R;
import lib.folderpicker.FolderPicker;
import standin.HostShims;
import standin.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The videos of one folder: play, the row menu, copy/move through FolderPicker, the selection bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoFolderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    private final File movies = new File(root, "Movies");
    private final File other = new File(root, "Other");
    /**
     * Hidden videos are expected to land in this folder.
     */
    private final File vault = new File(root, ".MyGallery/downloader");
    /**
     * 24576 bytes is 24 × 1024, which the rows and details show as "24.0 KB".
     */
    private final byte[] bytes = new byte[24576];
    private VideoFolder activity;

    /** Three videos (a.mp4, b.mp4, c.mp4) in Movies, listed through the MediaStore stand-in. */
    @Before
    public void folder() throws Exception {
        MediaStoreProvider.install();
        new Random(7).nextBytes(bytes);
        movies.mkdirs();
        other.mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(movies, name);
            Files.write(file.toPath(), bytes);
            // 125000 ms is 125 s, or 2 min 5 s, which the row shows as "02:05".
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        }
        ArrayList<Model_Video> videos = new ArrayList<>();
        // The query is limited to paths under Movies and sorted by display name, so adapter
        // positions 0, 1 and 2 are a.mp4, b.mp4 and c.mp4.
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_display_name", "duration", "_size"}, "_data LIKE ?", new String[]{movies + "/%"}, "_display_name")) {
            while (c.moveToNext()) {
                Model_Video v = new Model_Video();
                v.setStr_path(c.getString(0));
                v.setStr_title(c.getString(1));
                v.setStr_duration(c.getString(2));
                v.setStr_size(c.getString(3));
                v.setStr_FPath(movies.getPath());
                videos.add(v);
            }
        }
        Intent intent = new Intent(ctx, VideoFolder.class).putExtra("fInVideos", new FolderMediaiai("Movies", videos, 1L));
        activity = Robolectric.buildActivity(VideoFolder.class, intent).setup().get();
        // Work that setup posted to the main looper, such as binding the list, runs before any
        // test starts.
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so the
     * looper is idled first.
     */
    private View row(int position) {
        idle();
        RecyclerView list = activity.findViewById(R.id.rAll_video_folder);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's more button, then calls the listener that the adapter set on the latest popup
     * with the chosen item, as a tap on that item would, and idles so the posted results apply.
     */
    private void menu(int position, int item) {
        row(position).findViewById(R.id.menu_more_Videos).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /**
     * Presses the positive button of the most recent alert dialog, then lets the looper run its
     * effects.
     */
    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the ad counter, which is kept as a string under "adcount_folder2" in "pref"; it is "0"
     * when the key has not been written.
     */
    private String pref() {
        return ctx.getSharedPreferences("pref", 0).getString("adcount_folder2", "0");
    }

    private ArrayList<String> titles() {
        ArrayList<String> titles = new ArrayList<>();
        for (Model_Video v : activity.videoList) {
            titles.add(v.getStr_title());
        }
        return titles;
    }

    /**
     * Marks the user as logged in, which the hide actions require before they move a file.
     */
    private static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("checkbox", 0).edit().putBoolean("isLogin", true).commit();
    }

    /**
     * Consumes the next started intent and asserts which activity it targets, so two starts need
     * two calls.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsTheFolderAndATapPlaysTheRow() {
        assertEquals("Movies", activity.getSupportActionBar().getTitle());
        assertEquals("b.mp4", text(row(1), R.id.video_name_all_Videos));
        assertEquals("02:05", text(row(1), R.id.video_duration_all_Videos));
        assertEquals("24.0 KB", text(row(1), R.id.size_all_Videos));
        row(1).findViewById(R.id.mainlayout_all_Videos).performClick();
        Intent play = next(activity, VideoViewActivity.class);
        assertEquals(new File(movies, "b.mp4").getPath(), play.getStringExtra("videoItem"));
        // "posss" carries the tapped position and "videoList" carries the whole folder; one play
        // raises the counter from "0" to "1".
        assertEquals(1, play.getIntExtra("posss", -1));
        assertEquals(3, ((ArrayList<?>) play.getSerializableExtra("videoList")).size());
        assertEquals("1", pref());
    }

    @Test
    public void theAdCounterCountsUpToTheLimitThenStartsAgain() {
        // With a limit of 3, a stored "2" goes to "3" on the first tap and wraps to "0" on the
        // second; both taps still start the player. The static limit is emptied at the end for the
        // tests that follow.
        FilesVariableData.live_inter_counter_for_last = "3";
        ctx.getSharedPreferences("pref", 0).edit().putString("adcount_folder2", "2").commit();
        row(0).findViewById(R.id.mainlayout_all_Videos).performClick();
        assertEquals("3", pref());
        row(0).findViewById(R.id.mainlayout_all_Videos).performClick();
        assertEquals("0", pref());
        next(activity, VideoViewActivity.class);
        next(activity, VideoViewActivity.class);
        FilesVariableData.live_inter_counter_for_last = "";
    }

    @Test
    public void menuPlaysAndDeletes() {
        menu(2, R.id.av_play);
        assertEquals(2, next(activity, VideoViewActivity.class).getIntExtra("posss", -1));
        // Deleting a.mp4 removes the file, its model and its adapter row.
        menu(0, R.id.av_delete);
        yes();
        assertFalse(new File(movies, "a.mp4").exists());
        assertEquals("[b.mp4, c.mp4]", titles().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rAll_video_folder)).getAdapter().getItemCount());
    }

    @Test
    public void menuRenamesAndRefusesATakenOrEmptyName() {
        // A taken name or a blank name sets an error on the field and keeps the dialog open; a
        // free name renames the file and updates both the row text and the model's path.
        menu(0, R.id.av_rename);
        EditText edit = activity.adapter.aDialog.findViewById(R.id.rename_edit);
        edit.setText("b.mp4");
        activity.adapter.aDialog.findViewById(R.id.rename_ok).performClick();
        assertEquals("File name already exists", edit.getError().toString());
        edit.setText("  ");
        activity.adapter.aDialog.findViewById(R.id.rename_ok).performClick();
        assertEquals("Invalid input", edit.getError().toString());
        edit.setText("new.mp4");
        activity.adapter.aDialog.findViewById(R.id.rename_ok).performClick();
        idle();
        assertFalse(activity.adapter.aDialog.isShowing());
        assertFalse(new File(movies, "a.mp4").exists());
        assertTrue(new File(movies, "new.mp4").exists());
        assertEquals("new.mp4", text(row(0), R.id.video_name_all_Videos));
        assertEquals(new File(movies, "new.mp4").getPath(), activity.videoList.get(0).getStr_path());
    }

    @Test
    public void menuSharesTheFileAsAVideoAndShowsItsDetails() throws Exception {
        ComponentName target = new ComponentName(ctx, "ShareTarget");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(target, filter);
        menu(1, R.id.av_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(movies, "b.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, ctx.getPackageManager().queryIntentActivities(share, 0).size());

        menu(1, R.id.av_details);
        // The details dialog appears only after looper work has run, so the test polls for up to 5
        // s.
        assertTrue(HostShims.idleUntil(() -> activity.adapter.aDialog != null && activity.adapter.aDialog.isShowing(), 5000));
        assertEquals("b.mp4", text(activity.adapter.aDialog.getWindow().getDecorView(), R.id.vDialog_Fname));
        assertEquals("24.0 KB", text(activity.adapter.aDialog.getWindow().getDecorView(), R.id.vDialog_Size));
        assertEquals("mp4", text(activity.adapter.aDialog.getWindow().getDecorView(), R.id.vDialog_Format));
    }

    @Test
    public void menuHideAsksForAPinFirstThenMovesTheVideoIntoTheVault() {
        // Without login, hide opens PasscodeActivity and leaves the file where it was.
        menu(0, R.id.av_hide);
        next(activity, PasscodeActivity.class);
        assertTrue(new File(movies, "a.mp4").exists());

        login();
        menu(0, R.id.av_hide);
        assertEquals("Successfully Hide Video", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(movies, "a.mp4").exists());
        assertTrue(new File(vault, "a.mp4").exists());
        assertEquals("[b.mp4, c.mp4]", titles().toString());
        // The video's original path is recorded in the "oldPath" list.
        assertEquals("[" + new File(movies, "a.mp4").getPath() + "]", new Preferenc(ctx).getListString("oldPath").toString());
        // Setting up DataHideActivity fills its static hideVideo list from the vault, where a.mp4
        // now is.
        Robolectric.buildActivity(DataHideActivity.class).setup();
        assertEquals("a.mp4", DataHideActivity.hideVideo.get(0).getStr_title());
    }

    /** Picks the named folder in the FolderPicker that the menu item started and hands the result back. */
    private void pick(int item, String folder) {
        menu(0, item);
        Intent picker = next(activity, FolderPicker.class);
        FolderPicker p = Robolectric.buildActivity(FolderPicker.class, picker).setup().get();
        ListView folders = findList(p.getWindow().getDecorView());
        shadowOf(folders).performItemClick(((ArrayAdapter<String>) folders.getAdapter()).getPosition(folder));
        findButton(p.getWindow().getDecorView(), "Select").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        idle();
    }

    /**
     * Depth-first search for the first ListView under v; returns null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches on contained text regardless of case, and the first match is
     * taken; with no match, get(0) throws.
     */
    private static View findButton(View v, String label) {
        ArrayList<View> out = new ArrayList<>();
        v.findViewsWithText(out, label, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    @Test
    public void copyAndMoveGoThroughTheFolderPicker() throws Exception {
        // A copy leaves the source and all three rows in place.
        pick(R.id.av_copy, "Other");
        assertArrayEquals(bytes, Files.readAllBytes(new File(other, "a.mp4").toPath()));
        assertTrue(new File(movies, "a.mp4").exists());
        assertEquals(3, activity.videoList.size());

        // Moving onto an existing Other/a.mp4 is refused with a toast; once that file is deleted,
        // the same move succeeds and the row goes.
        pick(R.id.av_move, "Other");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(movies, "a.mp4").exists());
        new File(other, "a.mp4").delete();
        pick(R.id.av_move, "Other");
        assertArrayEquals(bytes, Files.readAllBytes(new File(other, "a.mp4").toPath()));
        assertFalse(new File(movies, "a.mp4").exists());
        assertEquals("[b.mp4, c.mp4]", titles().toString());
    }

    @Test
    public void longPressSelectsAndTheBarSelectsAllDeletesAndHides() {
        // The selection bar appears on a long press, and back closes the selection instead of
        // finishing the activity.
        View bar = activity.findViewById(R.id.bMain_video_folder);
        row(1).findViewById(R.id.mainlayout_all_Videos).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(activity.isFinishing());

        row(0).findViewById(R.id.mainlayout_all_Videos).performLongClick();
        // The select-all control toggles: the first click selects all three rows and the second
        // clears them.
        activity.findViewById(R.id.all_select_layout_video_folder).performClick();
        assertEquals(3, activity.adapter.getSelectedCount());
        activity.findViewById(R.id.all_select_layout_video_folder).performClick();
        assertEquals(0, activity.adapter.getSelectedCount());

        // A long press starts a selection with row 0, and a plain tap on row 2 then adds that row
        // instead of playing it.
        row(0).findViewById(R.id.mainlayout_all_Videos).performLongClick();
        row(2).findViewById(R.id.mainlayout_all_Videos).performClick();
        assertEquals(2, activity.adapter.getSelectedCount());
        login();
        // Hiding from the bar moves both selected files into the vault, leaves b.mp4, and closes
        // the bar.
        activity.findViewById(R.id.hide_layout_video_folder).performClick();
        assertTrue(new File(vault, "a.mp4").exists() && new File(vault, "c.mp4").exists());
        assertEquals("[b.mp4]", titles().toString());
        assertEquals(View.GONE, bar.getVisibility());

        row(0).findViewById(R.id.mainlayout_all_Videos).performLongClick();
        activity.findViewById(R.id.delete_layout_video_folder).performClick();
        yes();
        assertFalse(new File(movies, "b.mp4").exists());
        assertTrue(activity.videoList.isEmpty());
        // Once the last video is deleted, the empty-folder label is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label_video_folder).getVisibility());
    }

    /** Makes dir refuse to delete its files, as storage the app may not write does: read-only, and immutable for root. */
    private static void refuseDeletes(File dir, boolean refuse) throws Exception {
        dir.setWritable(!refuse);
        new ProcessBuilder("chattr", refuse ? "+i" : "-i", dir.getPath()).start().waitFor();
    }

    /** A video the storage refuses to delete is reported and keeps its row, by the row menu and by the bar. */
    @Test
    public void aVideoThatRefusesTheDeleteIsReportedAndKeepsItsRow() throws Exception {
        refuseDeletes(movies, true);
        try {
            menu(0, R.id.av_delete);
            yes();
            assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
            row(1).findViewById(R.id.mainlayout_all_Videos).performLongClick();
            activity.findViewById(R.id.delete_layout_video_folder).performClick();
            yes();
            assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
            assertTrue(new File(movies, "a.mp4").exists() && new File(movies, "b.mp4").exists());
            assertEquals("[a.mp4, b.mp4, c.mp4]", titles().toString());
        } finally {
            // The folder is made deletable again even if an assert fails, so later tests can write
            // to it.
            refuseDeletes(movies, false);
        }
    }

    @Test
    public void refusesWhatWouldOverwriteOrLoseAVideo() throws Exception {
        // a cancelled picker and a pick of the video's own folder leave everything as it was
        menu(0, R.id.av_copy);
        Intent picker = next(activity, FolderPicker.class);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        pick(R.id.av_move, "Movies");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(new File(movies, "a.mp4").toPath()));
        assertEquals(3, activity.videoList.size());

        // a hidden video of the same name is not overwritten
        vault.mkdirs();
        // A 1-byte file with the same name is placed in the vault, so a hide that overwrote it
        // would change its length.
        Files.write(new File(vault, "b.mp4").toPath(), new byte[]{9});
        login();
        menu(1, R.id.av_hide);
        assertTrue(new File(movies, "b.mp4").exists());
        assertEquals(1, new File(vault, "b.mp4").length());
        assertEquals(3, activity.videoList.size());

        // a file already gone is reported and its row kept
        new File(movies, "c.mp4").delete();
        menu(2, R.id.av_delete);
        yes();
        assertEquals("Video Does Not Delete...", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.videoList.size());
    }
}
