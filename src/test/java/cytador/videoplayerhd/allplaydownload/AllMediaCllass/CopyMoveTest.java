/*
 * Checks that MoveFolder.startCopy and MoveStatusVideo.startCopy copy a random file from Movies to
 * Other on external storage byte for byte, in both modes selected by their first argument, and
 * that MoveViideoData.startMove moves it. Before each test, @Before installs MediaStoreProvider
 * and writes a fresh source. The copy tests first fill the target with 200000 zero bytes, so a
 * copy that left the old tail in place would fail the byte comparison. The move test also checks
 * that the source file is gone and that its row has been removed from the list passed in.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Copy and move give a byte-identical file, a copy also over a longer file and in stream mode; the move removes its source. */
@RunWith(RobolectricTestRunner.class)
public class CopyMoveTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * 100003 bytes is 12 full 8192-byte blocks plus 1699 bytes, so a streamed copy also has to
     * write a partial last block.
     */
    private final byte[] bytes = new byte[100003];
    private File source;
    private File dest;

    @Before
    public void video() throws Exception {
        MediaStoreProvider.install();
        // Seed 1 gives the same content on every run.
        new Random(1).nextBytes(bytes);
        File root = Environment.getExternalStorageDirectory();
        source = new File(root, "Movies/clip.mp4");
        dest = new File(root, "Other/clip.mp4");
        source.getParentFile().mkdirs();
        dest.getParentFile().mkdirs();
        Files.write(source.toPath(), bytes);
    }

    /**
     * Only the path and the size are set, and the size is the string form of the source length,
     * here "100003".
     */
    private Model_Video model() {
        Model_Video video = new Model_Video();
        video.setStr_path(source.getPath());
        video.setStr_size(String.valueOf(source.length()));
        return video;
    }

    @Test
    public void folderCopyKeepsTheSource() throws Throwable {
        Files.write(dest.toPath(), new byte[200000]);
        MoveFolder.startCopy(false, model(), dest.getPath(), context, false);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        assertTrue(source.exists());
    }

    @Test
    public void statusCopyKeepsTheSource() throws Throwable {
        Files.write(dest.toPath(), new byte[200000]);
        MoveStatusVideo.startCopy(false, source, dest.getPath(), context, false);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        assertTrue(source.exists());
    }

    /** In stream mode too both copies fill a longer target with the whole source (over 8192 bytes). */
    @Test
    public void streamCopiesKeepTheSource() throws Throwable {
        Files.write(dest.toPath(), new byte[200000]);
        // A true first argument selects stream mode. The target is refilled with zeros before the
        // second copy, so that copy is checked on its own.
        MoveFolder.startCopy(true, model(), dest.getPath(), context, false);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        Files.write(dest.toPath(), new byte[200000]);
        MoveStatusVideo.startCopy(true, source, dest.getPath(), context, false);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        assertTrue(source.exists());
    }

    @Test
    public void moveRemovesTheSourceAndItsRow() throws Throwable {
        ArrayList<Model_Video> list = new ArrayList<>();
        list.add(model());
        // The list, the model and its index 0 are passed together; a successful move removes that
        // row, which leaves the list empty.
        MoveViideoData.startMove(true, list, list.get(0), 0, dest.getPath(), context, false);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        assertFalse(source.exists());
        assertTrue(list.isEmpty());
    }
}
