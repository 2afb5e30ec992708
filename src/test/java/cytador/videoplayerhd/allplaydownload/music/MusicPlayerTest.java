/*
 * Robolectric tests of the music player on three songs of two artists. Each song is an empty file
 * on emulated storage, with title, artist and album given to the metadata retriever shadow and,
 * when playable, a 60-second duration given to ShadowMediaPlayer; MediaStoreProvider.install() is
 * called after the songs are made. home() goes from the splash to the home screen, and the tests
 * read list rows from there or follow the started intents into the detail screen or the playback
 * service. The service is driven with action intents through command(). Results are checked
 * through what the service saved in SharedPrefsUtils and through the views of the 4x1 widget.
 */
package cytador.videoplayerhd.allplaydownload.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_services.Mu_MusicPlayback;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_widgets.MusicWidget4x1;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_GlobalDetailActivity;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_HomeActivity;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_SplashActivity;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SharedPrefsUtils;
import cytador.videoplayerhd.allplaydownload.R;
import standin.MediaStoreProvider;

/** The music player on three songs of two artists: home lists, artist detail, playback and the widget. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Prefix of the service actions; it is joined with PLAY_PAUSE, TRACK_NEXT, TRACK_PREV or
     * REPEAT both to send commands and to check the actions the widget's buttons send.
     */
    private static final String ACTION = "com.videostatus.downloader.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the widget manager; widgetId is reassigned when a test creates a fresh widget
     * after writing preferences.
     */
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        // The service keeps its queue and position in static fields, which would otherwise carry
        // over from one test to the next.
        Mu_MusicPlayback.queue = null;
        Mu_MusicPlayback.index = 0;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs its provider, so its views reflect whatever preferences exist
        // at that moment.
        widgetId = widgets.createWidget(MusicWidget4x1.class, R.layout.mu_widget4x1);
    }

    /** Three songs on the emulated storage: Gamma and Alpha by "Zed" (album Z), Beta by "amy" (album A). */
    private void threeSongs(boolean playable) throws Exception {
        // The songs are made in the order gamma, alpha, beta, yet the lists are expected as Alpha,
        // Beta, Gamma and amy before Zed. Plain character order would put "Zed" before "amy", so
        // the artist list is expected to ignore case.
        song("Zed/gamma.mp3", "Gamma", "Zed", "Z", playable);
        song("Zed/alpha.mp3", "Alpha", "Zed", "Z", playable);
        song("amy/beta.mp3", "Beta", "amy", "A", playable);
        MediaStoreProvider.install();
    }

    private void song(String name, String title, String artist, String album, boolean playable) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        file.getParentFile().mkdirs();
        // Must create a new file; a leftover file from an earlier run would fail here.
        assertTrue(file.createNewFile());
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        // MediaInfo(60000, 0) is a 60000 ms duration with no preparation delay; unplayable songs
        // get no media info at all.
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first TextView of each row the list shows. */
    private static List<String> rows(ListView list) {
        // Only rows the ListView has laid out are children, so this reads the visible rows, taking
        // the first child of each row.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private Activity home() {
        Activity splash = Robolectric.buildActivity(Mu_SplashActivity.class).setup().get();
        // The splash must start the home screen and finish; home is then built from that same
        // intent, and visible() lets its ListViews lay out their rows.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Mu_HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = Robolectric.buildActivity(Mu_HomeActivity.class, next).setup().visible().get();
        idle();
        return home;
    }

    private String saved(String key) {
        // The null default makes a missing key come back as null, which the empty-library test
        // checks.
        return new SharedPrefsUtils(app).readSharedPrefsString(key, null);
    }

    private int playIcon() {
        ImageView play = widgets.getViewFor(widgetId).findViewById(R.id.playImageView);
        // Compares the drawable by the resource it was created from, app_play or app_pause.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private void command(ServiceController<Mu_MusicPlayback> service, String action) {
        // Each command is a new start of the same service controller with start id 2.
        service.withIntent(new Intent(app, Mu_MusicPlayback.class).setAction(ACTION + action)).startCommand(0, 2);
        idle();
    }

    @Test
    public void splashOpensHomeWithAllSongsAndBothArtists() throws Exception {
        threeSongs(true);
        Activity home = home();
        assertEquals(List.of("Alpha", "Beta", "Gamma"), rows(home.findViewById(R.id.listView1)));
        assertEquals(List.of("amy", "Zed"), rows(home.findViewById(R.id.listView)));
    }

    @Test
    public void tappingAnArtistOpensItsSongs() throws Exception {
        threeSongs(true);
        ListView artists = home().findViewById(R.id.listView);
        // Artist row 1 is "Zed" (row 0 is "amy"), so the detail intent carries id 1, name Zed and
        // the field "artists".
        artists.performItemClick(artists.getChildAt(1), 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(Mu_GlobalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", -1));
        assertEquals("Zed", detail.getStringExtra("name"));
        assertEquals("artists", detail.getStringExtra("field"));
        Activity screen = Robolectric.buildActivity(Mu_GlobalDetailActivity.class, detail).setup().visible().get();
        idle();
        assertEquals("Zed", screen.getTitle().toString());
        ListView songs = screen.findViewById(R.id.mu_detail_list);
        assertEquals(List.of("Alpha", "Gamma"), rows(songs));
        // a tap there plays within the artist's songs
        songs.getChildAt(1).performClick();
        ServiceController<Mu_MusicPlayback> service = Robolectric.buildService(Mu_MusicPlayback.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("Gamma", saved("title"));
        command(service, "TRACK_NEXT");
        assertEquals("Alpha", saved("title"));
    }

    @Test
    public void tappingASongPlaysItAndTheWidgetFollows() throws Exception {
        threeSongs(true);
        ListView songs = home().findViewById(R.id.listView1);
        songs.getChildAt(1).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        // Position 1 in the title-sorted list Alpha, Beta, Gamma is Beta.
        assertEquals(1, start.getIntExtra("position", -1));
        ServiceController<Mu_MusicPlayback> service = Robolectric.buildService(Mu_MusicPlayback.class, start).create().startCommand(0, 1);
        idle();
        assertEquals("Beta", saved("title"));
        assertEquals("A", saved("album"));
        assertEquals("amy", saved("artist"));
        // The album id is the absolute hash of the album name: "A".hashCode() is 65, so "65" is
        // expected.
        assertEquals(String.valueOf(Math.abs("A".hashCode())), saved("albumid"));
        assertEquals(R.drawable.app_pause, playIcon());
        assertEquals("Beta", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.titleTextView)).getText().toString());

        // PLAY_PAUSE turns the icon to play; TRACK_NEXT goes Beta to Gamma and shows pause again,
        // then wraps Gamma to Alpha, and TRACK_PREV steps back to Gamma.
        command(service, "PLAY_PAUSE");
        assertEquals(R.drawable.app_play, playIcon());
        command(service, "TRACK_NEXT");
        assertEquals("Gamma", saved("title"));
        assertEquals(R.drawable.app_pause, playIcon());
        command(service, "TRACK_NEXT");
        assertEquals("Alpha", saved("title"));
        command(service, "TRACK_PREV");
        assertEquals("Gamma", saved("title"));
    }

    private String widgetText(int id) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    private String clickWidget(int id) {
        widgets.getViewFor(widgetId).findViewById(id).performClick();
        idle();
        Intent sent = shadowOf(app).getNextStartedService();
        // A click that starts no service must have started an activity; its class name is returned
        // in place of an action.
        return sent == null ? shadowOf(app).getNextStartedActivity().getComponent().getClassName() : sent.getAction();
    }

    @Test
    public void widgetShowsTheSavedTrackAndWiresItsButtons() {
        // With nothing saved, the widget shows the default title string and an empty album.
        assertEquals(app.getString(R.string.mu_widget_title), widgetText(R.id.titleTextView));
        assertEquals("", widgetText(R.id.albumTextView));
        SharedPrefsUtils prefs = new SharedPrefsUtils(app);
        prefs.writeSharedPrefs("albumid", "7");
        prefs.writeSharedPrefs("title", "Beta");
        prefs.writeSharedPrefs("album", "A");
        prefs.writeSharedPrefs("artist", "amy");
        // A fresh widget, so its provider reads the four values just written, with "7" as a
        // numeric album id.
        widgetId = widgets.createWidget(MusicWidget4x1.class, R.layout.mu_widget4x1);
        assertEquals("Beta", widgetText(R.id.titleTextView));
        assertEquals("A", widgetText(R.id.albumTextView));
        assertEquals("amy", widgetText(R.id.artistTextView));
        // Nothing is playing, so the play icon shows.
        assertEquals(R.drawable.app_play, playIcon());
        assertEquals(ACTION + "PLAY_PAUSE", clickWidget(R.id.playImageView));
        assertEquals(ACTION + "TRACK_PREV", clickWidget(R.id.prevImageView));
        assertEquals(ACTION + "TRACK_NEXT", clickWidget(R.id.nextImageView));
        assertEquals(Mu_HomeActivity.class.getName(), clickWidget(R.id.artistTextView));
    }

    @Test
    public void widgetFallsBackToTheBlankLayoutOnABadAlbumId() {
        // An album id that is not a number gives a layout without the play button, and a click on
        // the title there opens the home screen.
        new SharedPrefsUtils(app).writeSharedPrefs("albumid", "none");
        widgetId = widgets.createWidget(MusicWidget4x1.class, R.layout.mu_widget4x1);
        assertNull(widgets.getViewFor(widgetId).findViewById(R.id.playImageView));
        assertEquals(Mu_HomeActivity.class.getName(), clickWidget(R.id.titleTextView));
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(Mu_SplashActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is launched as an ACTION_REQUEST_PERMISSIONS activity; a denied
        // result toasts, finishes the splash and starts no home screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.mu_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutMusicTheListsAreEmptyAndThePlayerStops() {
        Activity home = home();
        assertEquals(0, ((ListView) home.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(0, ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount());
        ServiceController<Mu_MusicPlayback> service = Robolectric.buildService(Mu_MusicPlayback.class).create();
        // A null start intent is answered with START_NOT_STICKY, and the service does not stop;
        // PLAY_PAUSE with an empty library stops it and saves no title.
        assertEquals(android.app.Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 1));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        command(service, "PLAY_PAUSE");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(saved("title"));
    }

    @Test
    public void widgetPlayOnAFreshPlayerPlaysTheFirstSongOfTheLibrary() throws Exception {
        threeSongs(true);
        // The queue is null after setUp, so PLAY_PAUSE on a new service is expected to load the
        // library and play its first song by title, Alpha.
        command(Robolectric.buildService(Mu_MusicPlayback.class).create(), "PLAY_PAUSE");
        assertEquals("Alpha", saved("title"));
        assertEquals(R.drawable.app_pause, playIcon());
    }

    @Test
    public void anUnplayableSongIsSavedButShownPaused() throws Exception {
        threeSongs(false);
        // Position 2 is Gamma; it is saved as the current track even though it has no media info,
        // while the widget keeps the play icon.
        Robolectric.buildService(Mu_MusicPlayback.class, new Intent().putExtra("position", 2)).create().startCommand(0, 1);
        idle();
        assertEquals("Gamma", saved("title"));
        assertEquals(R.drawable.app_play, playIcon());
    }

    @Test
    public void aFinishedSongMovesOnUnlessRepeatIsOn() throws Exception {
        threeSongs(true);
        // A one-element array lets the create listener lambda hand out the player it sees.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        ServiceController<Mu_MusicPlayback> service = Robolectric.buildService(Mu_MusicPlayback.class,
                new Intent().putExtra("position", 1)).create().startCommand(0, 1);
        // Beta lasts 60 s, so 61 s carries it past its end and on to Gamma; with REPEAT on,
        // another 61 s keeps Gamma and it is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Gamma", saved("title"));
        command(service, "REPEAT");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Gamma", saved("title"));
        assertTrue(player[0].isPlaying());
    }
}
