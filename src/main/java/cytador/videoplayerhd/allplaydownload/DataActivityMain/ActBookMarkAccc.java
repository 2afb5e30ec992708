/*
 * Shows two lists kept as JSON strings in shared preferences; a tap reopens an entry in
 * SearchActivityDataaa. addEntry and readEntries are static, so the browser can record pages while
 * this screen is closed. addEntry prepends, so index 0 holds the newest entry. The screen reads
 * the selected tab's list again on every resume and tab change, turning each object into a
 * title/url map for a two-line SimpleAdapter.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bookmarks ("settab" 0) and history ("settab" 1), newest first; an entry opens in the browser.
 * Both lists live in the "browser_data" preferences as JSON arrays of {"title","url"}.
 */
public class ActBookMarkAccc extends AppCompatActivity {

    /**
     * Tab numbers double as indexes into KEYS, so only 0 and 1 are valid for addEntry and
     * readEntries.
     */
    public static final int TAB_BOOKMARKS = 0, TAB_HISTORY = 1;
    private static final String[] KEYS = {"bookmarks", "history"};

    private TabLayout tabLayout;
    private ListView listView;
    private TextView emptyView;
    private List<Map<String, String>> entries = new ArrayList<>();

    public static void addEntry(Context c, int tab, String title, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Example: with history [A, B], visiting A again is skipped because A sits at index 0, but
        // visiting B gives [B, A, B].
        JSONArray old = readEntries(c, tab);
        for (int i = 0; i < old.length(); i++) {
            // history skips only a repeat of its newest entry, bookmarks any repeat
            if (url.equals(old.optJSONObject(i).optString("url")) && (tab == TAB_BOOKMARKS || i == 0)) {
                return;
            }
        }
        JSONArray list = new JSONArray();
        try {
            // A missing or empty title falls back to the URL, so the row's first line still shows
            // text.
            list.put(new JSONObject().put("title", title == null || title.isEmpty() ? url : title).put("url", url));
        } catch (JSONException e) {
            // If the object cannot be built, nothing is saved and the stored list stays as it was.
            return;
        }
        for (int i = 0; i < old.length(); i++) {
            list.put(old.opt(i));
        }
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate readEntries already sees the new list.
        c.getSharedPreferences("browser_data", Context.MODE_PRIVATE).edit().putString(KEYS[tab], list.toString()).apply();
    }

    public static JSONArray readEntries(Context c, int tab) {
        try {
            return new JSONArray(c.getSharedPreferences("browser_data", Context.MODE_PRIVATE).getString(KEYS[tab], "[]"));
        } catch (JSONException e) {
            // Unparseable stored text yields an empty list instead of an error, so callers can
            // iterate the result directly.
            return new JSONArray();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        Toolbar toolbar = findViewById(R.id.bookmark_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.bookmark_tabs);
        listView = findViewById(R.id.bookmark_list);
        emptyView = findViewById(R.id.bookmark_empty);
        listView.setEmptyView(emptyView);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bookmarks));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.history));
        // The requested tab is selected before the listener is added, so this selection does not
        // load; onResume loads the list once the screen starts.
        tabLayout.getTabAt(getIntent().getIntExtra("settab", 0)).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ActBookMarkAccc.this, SearchActivityDataaa.class).putExtra("WebSearchUrl", entries.get(position).get("url")));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        int tab = tabLayout.getSelectedTabPosition();
        JSONArray list = readEntries(this, tab);
        // A fresh list each time keeps entries in the same order as the adapter rows, which the
        // item click relies on for its position lookup.
        entries = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            Map<String, String> entry = new HashMap<>();
            entry.put("title", list.optJSONObject(i).optString("title"));
            entry.put("url", list.optJSONObject(i).optString("url"));
            entries.add(entry);
        }
        listView.setAdapter(new SimpleAdapter(this, entries, android.R.layout.simple_list_item_2,
                new String[]{"title", "url"}, new int[]{android.R.id.text1, android.R.id.text2}));
        emptyView.setText(tab == TAB_BOOKMARKS ? R.string.no_bookmarks : R.string.no_history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
