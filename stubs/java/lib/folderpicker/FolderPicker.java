// Stand-in for the FolderPicker library's activity (lib.folderpicker), which is not served by Maven
// Central. Same result contract: RESULT_OK with the chosen folder's absolute path in the extra "data".
// Optional input extras "title" and "location" (start folder). UI built in code, no resources.
package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the visible subfolders of one folder at a time, sorted by name, and tapping an entry
 * reopens the list on that child, or on the parent for "..". Since ".." is left out at the start
 * folder, the list never climbs above it, and Select returns whichever folder is open at that
 * moment.
 */
public class FolderPicker extends Activity {

    private File start, current;
    private TextView pathView;
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        String location = getIntent().getStringExtra("location");
        start = location != null ? new File(location) : Environment.getExternalStorageDirectory();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            open("..".equals(name) ? current.getParentFile() : new File(current, name));
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("data", current.getAbsolutePath()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        buttons.addView(select);
        buttons.addView(cancel);
        root.addView(buttons);
        setContentView(root);
        open(start);
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        names.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory() && !f.getName().startsWith(".")) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        if (!dir.equals(start)) {
            names.add(0, "..");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
