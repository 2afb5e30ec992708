/*
 * Checks the bookmarks and history screen. Entries are stored with ActBookMarkAccc.addEntry under
 * a tab constant, and the activity opens on the tab given by the settab extra: 0 for bookmarks, 1
 * for history. Rows are read by asking the list adapter for each view. Each tab lists newest
 * first, and tapping a row hands its URL to the browser activity and finishes this screen.
 */
package cytador.videoplayerhd.allplaydownload.browser;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.ActBookMarkAccc;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.SearchActivityDataaa;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActBookMarkAccc open(int tab) {
        return Robolectric.buildActivity(ActBookMarkAccc.class, new Intent(app, ActBookMarkAccc.class).putExtra("settab", tab)).setup().get();
    }

    /**
     * Builds row i's view straight from the adapter, with no layout pass, and reads one text
     * field: text1 holds the title, text2 the URL.
     */
    private static String row(ActBookMarkAccc a, int i, int id) {
        ListView list = a.findViewById(R.id.bookmark_list);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBookmarksOrHistoryNewestFirstAndOpensAnEntry() {
        // Old is added before New, so newest-first order puts New mark at row 0 and the old URL at
        // row 1.
        ActBookMarkAccc.addEntry(app, ActBookMarkAccc.TAB_BOOKMARKS, "Old mark", "http://old.example/");
        ActBookMarkAccc.addEntry(app, ActBookMarkAccc.TAB_BOOKMARKS, "New mark", "http://new.example/");
        ActBookMarkAccc.addEntry(app, ActBookMarkAccc.TAB_HISTORY, "Seen", "http://seen.example/");

        ActBookMarkAccc a = open(0);
        ListView list = a.findViewById(R.id.bookmark_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New mark", row(a, 0, android.R.id.text1));
        assertEquals("http://old.example/", row(a, 1, android.R.id.text2));

        ActBookMarkAccc h = open(1);
        assertEquals(1, ((ListView) h.findViewById(R.id.bookmark_list)).getAdapter().getCount());
        assertEquals("Seen", row(h, 0, android.R.id.text1));

        // Row 1 is the old bookmark, so its URL is what must go out as WebSearchUrl.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivityDataaa.class.getName(), next.getComponent().getClassName());
        assertEquals("http://old.example/", next.getStringExtra("WebSearchUrl"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyTabSaysSoAndSwitchingTabsReloads() {
        // An empty title makes the row show the URL in its title field, as row 0's text1 shows
        // below.
        ActBookMarkAccc.addEntry(app, ActBookMarkAccc.TAB_BOOKMARKS, "", "http://mark.example/");
        ActBookMarkAccc a = open(1);
        TextView empty = a.findViewById(R.id.bookmark_empty);
        assertEquals(0, ((ListView) a.findViewById(R.id.bookmark_list)).getAdapter().getCount());
        // History is empty although a bookmark exists, so the empty label names the tab that is
        // open.
        assertEquals("No history", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        ((TabLayout) a.findViewById(R.id.bookmark_tabs)).getTabAt(0).select();
        assertEquals("http://mark.example/", row(a, 0, android.R.id.text1));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
