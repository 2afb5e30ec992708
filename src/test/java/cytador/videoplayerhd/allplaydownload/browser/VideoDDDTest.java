/*
 * Tests the VideoDDD adapter inside a plain activity. video writes a 1 KB file under
 * Download/VideoDownload and builds a Model_Video with its path, title, duration and size strings.
 * list lays the adapter out in a RecyclerView at 480 by 800, so the rows exist as children to read
 * and tap.
 */
package cytador.videoplayerhd.allplaydownload.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.DowVideoPAck.Adapter.VideoDDD;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDDDTest {

    /** A video in Download/VideoDownload, as the downloads screen reads it from the media store. */
    private static Model_Video video(String name, String duration, String size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Download/VideoDownload/" + name);
        f.getParentFile().mkdirs();
        // The displayed size comes from the model's size string, not from this 1024-byte file:
        // 5242880 shows as 5.0 MB.
        Files.write(f.toPath(), new byte[1024]);
        Model_Video m = new Model_Video();
        m.setStr_path(f.getAbsolutePath());
        m.setStr_title(name);
        m.setStr_duration(duration);
        m.setStr_size(size);
        return m;
    }

    private static RecyclerView list(Activity a, ArrayList<Model_Video> videos) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new VideoDDD(a, videos));
        a.setContentView(rv);
        // Measure and layout are done by hand so the adapter binds its rows before getChildAt is
        // called. At 800 pixels tall, both rows are laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDownloadsAndPlaysTheTappedOne() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Model_Video> videos = new ArrayList<>();
        videos.add(video("b.mp4", "3723000", "5242880"));
        videos.add(video("a.mp4", "65000", "1048576"));
        RecyclerView rv = list(a, videos);
        assertEquals(2, rv.getChildCount());
        assertEquals("b.mp4", text(rv, 0, R.id.tv_title));
        // The duration string is in milliseconds. 3723000 ms is 3723 s, which is 1 h 2 min 3 s, so
        // it shows as 1:02:03. 65000 ms is 65 s, which has no hour part and shows as 01:05.
        assertEquals("1:02:03", text(rv, 0, R.id.tv_duration));
        // 5242880 bytes divided by 1048576 is 5, shown with one decimal as 5.0 MB.
        assertEquals("5.0 MB", text(rv, 0, R.id.tv_size));
        assertEquals("01:05", text(rv, 1, R.id.tv_duration));

        rv.getChildAt(1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(videos.get(1).getStr_path(), play.getStringExtra("videoItem"));
        // The whole list goes as videoList, with the tapped row's path as videoItem and its index
        // as posss.
        assertEquals(videos, play.getSerializableExtra("videoList"));
        assertEquals(1, play.getIntExtra("posss", -1));
    }

    @Test
    public void aVideoWithoutDurationOrSizeStillShows() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Model_Video> videos = new ArrayList<>();
        // A null duration and the non-numeric size x both leave their texts empty while the row
        // still shows its title.
        videos.add(video("new.mp4", null, "x"));
        RecyclerView rv = list(a, videos);
        assertEquals("new.mp4", text(rv, 0, R.id.tv_title));
        assertEquals("", text(rv, 0, R.id.tv_duration));
        assertEquals("", text(rv, 0, R.id.tv_size));
    }
}
