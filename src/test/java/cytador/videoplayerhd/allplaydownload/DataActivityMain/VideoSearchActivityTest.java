/*
 * Checks the video search screen against small files written under external storage before the
 * activity is built, so its first listing already includes them. type sets the search text and
 * drains the main looper, and each test then reads the list adapter's count and items.
 */
package cytador.videoplayerhd.allplaydownload.DataActivityMain;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.R;
import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Typing part of a name lists the matching videos, a tap plays one with the matches as playlist. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    private VideoSearchActivity activity;
    private ListView list;

    @Before
    public void videos() throws Exception {
        // Installed before the files are written and before the activity starts, so it is in place
        // for the activity's first query.
        MediaStoreProvider.install();
        File root = Environment.getExternalStorageDirectory();
        // Four files but three rows are expected. The one in .hidden is left out, and two of the
        // other three contain beach in some case.
        for (String path : new String[]{"Movies/Holiday beach.mp4", "Camera/beach walk.mkv", "Camera/party.mp4", ".hidden/beach.mp4"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        list = activity.findViewById(R.id.list_video_search);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edit_video_search)).setText(text);
        // Lets work posted after the text change run before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingListsMatchesAndTapPlaysOne() {
        assertEquals(3, list.getAdapter().getCount());
        // Upper case still matches Holiday beach and beach walk, so the match ignores case.
        type("BEACH");
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        // Items are file names, so row 1's item must equal the last segment of the played path.
        String path = (String) list.getAdapter().getItem(1);
        assertEquals(path, new File(next.getStringExtra("videoItem")).getName());
        // posss is the tapped row, and videoList holds only the matches, with the tapped path at
        // that same index.
        assertEquals(1, next.getIntExtra("posss", -1));
        ArrayList<Model_Video> playlist = (ArrayList<Model_Video>) next.getSerializableExtra("videoList");
        assertEquals(2, playlist.size());
        assertEquals(next.getStringExtra("videoItem"), playlist.get(1).getStr_path());
    }

    @Test
    public void noMatchShowsNoneAndTheLabel() {
        type("zzz");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label_video_search).getVisibility());
        type("");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.label_video_search).getVisibility());
    }
}
