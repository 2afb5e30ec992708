/*
 * Tests the in-app browser activity, which is opened with the WebSearchUrl extra, over pages from
 * a FolderServer started before each test and stopped after it. It checks what the WebView loads
 * for a URL, a phrase, null or empty text. It checks that finished pages go to history and that
 * the add-bookmark menu item stores the current page. It also checks that back first walks the
 * WebView's history and then finishes. Stored entries are read back with
 * ActBookMarkAccc.readEntries as a JSON array of objects with url and title.
 */
package cytador.videoplayerhd.allplaydownload.browser;

import android.content.Intent;
import android.webkit.WebView;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.ActBookMarkAccc;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.FolderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private FolderServer server;

    @Before
    public void serve() throws Exception {
        server = new FolderServer(new File("stubs/server/sites"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Package-visible, so DownloadTest opens pages the same way.
     */
    static SearchActivityDataaa open(String url) {
        return Robolectric.buildActivity(SearchActivityDataaa.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivityDataaa.class).putExtra("WebSearchUrl", url)).setup().get();
    }

    private static WebView web(SearchActivityDataaa a) {
        return a.findViewById(R.id.browser_webView);
    }

    private static String url(JSONArray entries, int i) throws Exception {
        return entries.getJSONObject(i).getString("url");
    }

    @Test
    public void loadsThePageAndKeepsHistoryAndBookmarks() throws Exception {
        String page = server.url() + "vimeo.com/76979871.html";
        SearchActivityDataaa a = open(page);
        WebView web = web(a);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The test calls the WebView client's onPageFinished itself; that call is what puts the
        // page at index 0 of history.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(page, url(ActBookMarkAccc.readEntries(a, ActBookMarkAccc.TAB_HISTORY), 0));

        assertTrue(shadowOf(a).clickMenuItem(R.id.action_add_bookmark));
        assertEquals(page, url(ActBookMarkAccc.readEntries(a, ActBookMarkAccc.TAB_BOOKMARKS), 0));
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());

        // Text that is not an address becomes a Google video search (tbm=vid), with the space
        // encoded as %20.
        assertEquals("https://www.google.com/search?q=funny%20cats&source=lnms&tbm=vid&sa=",
                shadowOf(web(open("funny cats"))).getLastLoadedUrl());
    }

    @Test
    public void otherTextsBecomeUrls() {
        assertEquals("http://example.com/a", shadowOf(web(open("example.com/a"))).getLastLoadedUrl());
        assertEquals("https://www.google.com", shadowOf(web(open(null))).getLastLoadedUrl());
        assertEquals("https://www.google.com", shadowOf(web(open(""))).getLastLoadedUrl());
    }

    @Test
    public void historySkipsOnlyARepeatOfTheNewestAndBookmarksAnyRepeat() throws Exception {
        String one = server.url() + "one.html", two = server.url() + "two.html";
        SearchActivityDataaa a = open(one);
        WebView web = web(a);
        // Pages finish in the order one, one, two, one. The second one repeats the newest entry
        // and is skipped; the last one follows two and is kept. That gives 3 entries, newest
        // first, with one at index 0 and two at index 1.
        for (String page : new String[]{one, one, two, one}) {
            shadowOf(web).getWebViewClient().onPageFinished(web, page);
        }
        JSONArray history = ActBookMarkAccc.readEntries(a, ActBookMarkAccc.TAB_HISTORY);
        assertEquals(3, history.length());
        assertEquals(one, url(history, 0));
        assertEquals(two, url(history, 1));

        // Bookmarks one, then two, then one again. Because one is already in the list, the repeat
        // is not added and two entries remain, newest first. The stored title of one is its URL.
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        web.loadUrl(two);
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        web.loadUrl(one);
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        JSONArray bookmarks = ActBookMarkAccc.readEntries(a, ActBookMarkAccc.TAB_BOOKMARKS);
        assertEquals(2, bookmarks.length());
        assertEquals(two, url(bookmarks, 0));
        assertEquals(one, bookmarks.getJSONObject(1).getString("title"));
    }

    @Test
    public void backGoesBackInThePageHistoryThenCloses() {
        SearchActivityDataaa a = open(server.url() + "one.html");
        // With canGoBack true, back must call goBack once and keep the activity; once it is false,
        // back finishes the activity.
        shadowOf(web(a)).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web(a)).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
