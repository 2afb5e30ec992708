/*
 * Builds HomeBrowserAc under Robolectric for each test and checks the intents it starts from the
 * tile grid, the search field, the options menu, the navigation drawer and Back. The helpers pop
 * the next started activity, so each check sees one intent, and a following null shows that
 * nothing else was started. The ad-gate test sets static FilesVariableData fields and resets them
 * in finally, because static fields are not reset along with the activity.
 */
package cytador.videoplayerhd.allplaydownload.home;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import cytador.videoplayerhd.allplaydownload.ApiCalling.ExitPage;
import cytador.videoplayerhd.allplaydownload.ApiCalling.FilesVariableData;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.ActBookMarkAccc;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.DownloadVideoActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SettingActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Activity.HomeBrowserAc;
import cytador.videoplayerhd.allplaydownload.Fragment.Folders;
import cytador.videoplayerhd.allplaydownload.Fragment.WhatsappStatus;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_SplashActivity;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeBrowserAcTest {

    /**
     * As a field initializer it runs for each new test instance JUnit creates, so every test gets
     * a freshly set-up activity.
     */
    private final HomeBrowserAc home = Robolectric.buildActivity(HomeBrowserAc.class).setup().get();

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Builds the tile's view through the adapter and clicks it, passing the position as both
     * position and id; returns what was started, or null if nothing was started yet.
     */
    private Intent tap(int position) {
        GridView grid = home.findViewById(R.id.home_screen_GridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next();
    }

    /**
     * With keyboard true the field sends IME_ACTION_DONE, and with false the search button is
     * clicked, so both ways in are tested with the same text.
     */
    private Intent search(String text, boolean keyboard) {
        EditText field = home.findViewById(R.id.home_screen_searchView);
        field.setText(text);
        if (keyboard) field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        else home.findViewById(R.id.search_btn).performClick();
        return next();
    }

    private static void assertOpens(Class<?> target, Intent intent) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    /**
     * Browser targets open SearchActivityDataaa with the URL in the WebSearchUrl extra.
     */
    private static void assertBrowser(String url, Intent intent) {
        assertOpens(SearchActivityDataaa.class, intent);
        assertEquals(url, intent.getStringExtra("WebSearchUrl"));
    }

    /** Job 4: the ten tiles, labelled as nameScreen, open what the code maps each index to (B §0.8). */
    @Test
    public void eachTileOpensItsTarget() {
        String[] labels = {"Facebook", "Instagram", "Video Player", "WhatsApp", "Vimeo", "VK", "OK.RU", "Naver", "Likee", "Music player"};
        // A null URL marks a local screen: index 2 opens Folders, 3 WhatsappStatus and 9 the music
        // splash screen.
        String[] urls = {"https://www.facebook.com", "http://instagram.com", null, null, "https://vimeo.com",
                "https://vk.com/just_vid", "http://uberhumor.com/", "https://m.tv.naver.com", "http://www.dailyhaha.com/", null};
        GridView grid = home.findViewById(R.id.home_screen_GridView);
        assertEquals(10, grid.getAdapter().getCount());
        // Setup itself starts no activity.
        assertNull(next());
        for (int i = 0; i < 10; i++) {
            assertEquals(labels[i], ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_grid_name)).getText().toString());
            Intent intent = tap(i);
            if (urls[i] != null) assertBrowser(urls[i], intent);
            else assertOpens(i == 2 ? Folders.class : i == 3 ? WhatsappStatus.class : Mu_SplashActivity.class, intent);
            // Each tap must start exactly one activity.
            assertNull(next());
        }
    }

    /** Job 5: a URL opens the browser with it, words with the video search, empty text a toast; button and keyboard alike. */
    @Test
    public void searchOpensUrlsAndVideoSearchesAndRefusesEmptyText() {
        for (boolean keyboard : new boolean[]{false, true}) {
            // Full URLs and a bare domain pass through unchanged; other text becomes a video
            // search query with spaces encoded as %20, as in funny%20cats.
            assertBrowser("https://vimeo.com/76979871", search("https://vimeo.com/76979871", keyboard));
            assertBrowser("example.org", search("example.org", keyboard));
            assertBrowser("https://www.google.com/search?q=funny%20cats&source=lnms&tbm=vid&sa=", search("funny cats", keyboard));
            // Empty text starts nothing and shows a toast.
            assertNull(search("", keyboard));
            assertEquals("Search field is empty", ShadowToast.getTextOfLatestToast());
        }
        // under_development_sites is empty in res and only onCreate fills the list, so no text meets "Unsupported Site".
        assertEquals(0, home.getResources().getStringArray(R.array.under_development_sites).length);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Job 6: the options menu, each drawer item and Back start the intents the code builds. */
    @Test
    public void menuDrawerAndBackStartTheirScreens() {
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_bookmark));
        Intent bookmarks = next();
        assertOpens(ActBookMarkAccc.class, bookmarks);
        // settab selects the tab: 0 for bookmarks and 1 for history, as the drawer checks below
        // also show.
        assertEquals(0, bookmarks.getIntExtra("settab", -1));
        // Opening bookmarks from the menu also sets the static checkbookhistory flag.
        assertTrue(HomeBrowserAc.checkbookhistory);
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_my_download_folder));
        assertOpens(DownloadVideoActivity.class, next());

        assertEquals(0, drawer(R.id.nav_bookmark).getIntExtra("settab", -1));
        Intent history = drawer(R.id.nav_history);
        assertOpens(ActBookMarkAccc.class, history);
        assertEquals(1, history.getIntExtra("settab", -1));
        assertOpens(DownloadVideoActivity.class, drawer(R.id.nav_my_downloads));
        assertOpens(Folders.class, drawer(R.id.nav_video_player));
        assertOpens(SettingActivity.class, drawer(R.id.nav_setting));

        Intent share = drawer(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text contains the store link built from this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + home.getPackageName()));

        Intent rate = drawer(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        Intent policy = drawer(R.id.nav_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(FilesVariableData.PrivacyPolicy, policy.getDataString());
        Intent more = drawer(R.id.nav_moreapps);
        // More apps names the store app's package directly on the intent.
        assertEquals("com.android.vending", more.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=" + FilesVariableData.More_Apps, more.getDataString());

        // Back opens ExitPage rather than finishing the activity.
        home.onBackPressed();
        assertOpens(ExitPage.class, next());
        assertFalse(home.isFinishing());
    }

    /**
     * Selects a drawer menu item by id and returns the intent it started.
     */
    private Intent drawer(int item) {
        NavigationView nav = home.findViewById(R.id.navigation_drawer);
        nav.getMenu().performIdentifierAction(item, 0);
        return next();
    }

    /** The drawer hides its home entry and the music player entry, which Home does not handle. */
    @Test
    public void drawerHidesHomeAndMusicPlayer() {
        NavigationView nav = home.findViewById(R.id.navigation_drawer);
        assertFalse(nav.getMenu().findItem(R.id.nav_home).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_music_player).isVisible());
    }

    /** Search text is not trimmed: spaces search as %20s; a YouTube link opens with no toast after the 2020 cut-off. */
    @Test
    public void searchKeepsSpacesAndOpensYoutubeWithoutToast() {
        // Two spaces are kept and become %20%20 in the query.
        assertBrowser("https://www.google.com/search?q=%20%20&source=lnms&tbm=vid&sa=", search("  ", false));
        assertBrowser("https://www.youtube.com/watch?v=x", search("https://www.youtube.com/watch?v=x", true));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** With an interstitial on and no ad filling, a tile and Back go on once the stand-in reports its failure. */
    @Test
    public void adGatesGoOnAfterNoFill() {
        // Turns on interstitials for the tiles and for Back, with the admob mode, so both go
        // through the ad gate.
        FilesVariableData.Socialmedia_is_Inter = true;
        FilesVariableData.backpressed_is_Inter = true;
        FilesVariableData.ad_mode_Socialmedia = "admob";
        try {
            // The tap first starts nothing; once the looper idles and the ad fails to load, the
            // tile goes on to its URL, and Back then behaves the same way.
            assertNull(tap(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertBrowser("https://www.facebook.com", next());
            home.onBackPressed();
            assertNull(next());
            shadowOf(Looper.getMainLooper()).idle();
            assertOpens(ExitPage.class, next());
            // With the qureka mode, the tile goes straight through without any idle.
            FilesVariableData.ad_mode_Socialmedia = "qureka";
            assertOpens(WhatsappStatus.class, tap(3));
        } finally {
            // Resets the static fields so that later tests run without the ad gate.
            FilesVariableData.Socialmedia_is_Inter = false;
            FilesVariableData.backpressed_is_Inter = false;
            FilesVariableData.ad_mode_Socialmedia = "";
        }
    }
}
