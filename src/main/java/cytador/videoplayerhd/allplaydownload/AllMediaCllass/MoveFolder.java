/*
 * Copies a video file, located by a Model_Video's path and sized by its size string, to a
 * destination path, then asks the media scanner to index that destination. startCopy checks the
 * source with isReadable and the target with isWritable. It then copies either through
 * FileChannel.transferFrom from a CustomReadableByteChannel wrapper, or by mapping the source and
 * writing 8192-byte blocks to a buffered stream. scanFile builds the Uri it broadcasts either from
 * a DocumentFile under the SD card tree Uri saved in default shared preferences, or from a plain
 * file.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class MoveFolder {



    // Copies the source into the target through file channels (or a mapped buffer when useStream), then asks the media scanner to index the target path.
    public static void startCopy(boolean useStream, Model_Video model_video, String destPath, Context context,
                                 boolean flag) throws Throwable {


        // Each IOException below is printed and replaced by a new IOException with no message or
        // cause. Any other Throwable triggers a scan of destPath and is rethrown; the nested
        // handlers repeat this, so one deep failure can be scanned up to three times.
        try {

            // A null source path skips copying, but the final scan of destPath still runs.
            if (model_video.getStr_path() != null) {

                File file = new File(model_video.getStr_path());

                // A missing or unreadable source also falls through to that final scan without
                // copying.
                if (isReadable(file)) {

                    Log.d("kkkk--->>>","----999----");

                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

                    try {

                        // Both copy helpers read from this read-only channel, not from the
                        // buffered stream opened above.
                        FileChannel sourceChannel = new RandomAccessFile(file, "r").getChannel();


                        if (destPath != null) {

                            try {

                                File targetFile = new File(destPath);
                                // When isWritable returns false nothing is copied, but the scans
                                // after this block still run.
                                if (isWritable(targetFile)) {

                                    Log.d("kkkk--->>>","----303030----");

                                    // useStream picks the mapped-buffer copy; otherwise
                                    // transferFrom fills the target channel. Both open the target
                                    // without append, so its old contents are truncated first.
                                    if (useStream) {

                                        Log.d("kkkk--->>>","----313131----");
                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile)); copyFile(sourceChannel, bufferedOutputStream, model_video); bufferedOutputStream.close(); sourceChannel.close();
                                    }else{

                                        Log.d("kkkk--->>>","----323232----");
                                        FileChannel targetChannel = new FileOutputStream(targetFile).getChannel(); copyFile(sourceChannel, targetChannel, model_video); targetChannel.close(); sourceChannel.close();
                                    }

                                    Log.d("kkkk--->>>","----424242----");

                                    bufferedInputStream.close();


                                    if (destPath != null) {

                                        Log.d("kkkk--->>>","----434343----");

                                    }

                                    // After a successful copy, two more scans of the same path
                                    // follow, one after each enclosing block.
                                    scanFile(destPath, context);

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                throw new IOException();
                            } catch (Throwable throwable) {
                                Log.d("kkkk--->>>","----424242----");
                                scanFile(destPath, context);
                                throw throwable;
                            }

                        }
                        Log.d("kkkk--->>>","----424242----");

                        scanFile(destPath, context);

                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new IOException();
                    } catch (Throwable throwable) {
                        Log.d("kkkk--->>>","----424242----");
                        scanFile(destPath, context);
                        throw throwable;
                    }

                }

            }

            Log.d("kkkk--->>>","----424242----");

            scanFile(destPath, context);

        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException();
        }  catch (Throwable throwable) {
            Log.d("kkkk--->>>","----424242----");

            scanFile(destPath, context);
            throw throwable;
        }
    }

    /**
     * A null path sends nothing. getDocumentFile may create the entry inside the SD card tree;
     * when it yields null, a plain file Uri is used instead.
     */
    public static void scanFile(String path, Context context) {
        if (path != null) {
            File file = new File(path);
            DocumentFile documentFile = getDocumentFile(file, false, context);
            if (documentFile == null) {
                documentFile = DocumentFile.fromFile(new File(path));
            }
            scanFile(documentFile.getUri(), context);
        }
    }

    private static void scanFile(Uri uri, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    // Resolves the file inside the SD card tree stored under "URI", creating missing parts.
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        // On KitKat and earlier, the stored tree Uri is ignored and a file-backed DocumentFile is
        // returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromFile(file);
        }
        String extSdCardFolder = getExtSdCardFolder(file, context);
        if (extSdCardFolder == null) {
            return null;
        }
        // Any exception during the lookup or walk, including findFile on a null left by a failed
        // create, is swallowed and the method returns null.
        try {
            String canonicalPath = file.getCanonicalPath();
            // The volume root itself is not resolved and yields null.
            if (!extSdCardFolder.equals(canonicalPath)) {
                // Drops the root and its separator: root /storage/card and file
                // /storage/card/Movies/a.mp4 give Movies/a.mp4.
                String relativePath = canonicalPath.substring(extSdCardFolder.length() + 1);
                Uri uri = null;
                String uriString = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);


                if (uriString != null) {
                    uri = Uri.parse(uriString);
                }
                if (uri != null) {
                    DocumentFile document = DocumentFile.fromTreeUri(context, uri);
                    // Walks segment by segment from the tree root and reuses existing entries. A
                    // missing segment becomes a directory when more segments follow or isDirectory
                    // is true; otherwise it becomes a file with MIME type "image". For
                    // Movies/a.mp4, Movies becomes a directory and a.mp4 a file inside it.
                    String[] parts = relativePath.split("\\/");
                    int i = 0;
                    while (i < parts.length) {
                        DocumentFile child = document.findFile(parts[i]);
                        int next = i + 1;
                        if (child == null) {
                            if (i < parts.length - 1 || isDirectory) {
                                child = document.createDirectory(parts[i]);
                            } else {
                                child = document.createFile("image", parts[i]);
                            }
                        }
                        document = child;
                        i = next;
                    }
                    return document;
                }
                return null;
            }
        } catch (Exception ignored) {
        }

        PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
        return null;
    }

    /**
     * Returns the first root that prefixes the canonical path; a canonicalization failure just
     * moves on to the next root.
     */
    private static String getExtSdCardFolder(File file, Context context) {
        String[] extSdCardPaths = getExtSdCardPaths(context);
        for (int i = 0; i < extSdCardPaths.length; i++) {
            try {
                if (file.getCanonicalPath().startsWith(extSdCardPaths[i])) {
                    return extSdCardPaths[i];
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }


    /**
     * Each app-specific external files directory except the primary one is cut at its last
     * /Android/data, so /storage/card/Android/data/app/files/external becomes /storage/card. With
     * no match, or before KitKat, only /storage/sdcard1 is returned, so the array is never empty.
     */
    private static String[] getExtSdCardPaths(Context context) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (File file : context.getExternalFilesDirs("external")) {
                if (!(file == null || file.equals(context.getExternalFilesDir("external")))) {
                    int indexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                    if (indexOf >= 0) {
                        String substring = file.getAbsolutePath().substring(0, indexOf);
                        try {
                            substring = new File(substring).getCanonicalPath();
                        } catch (IOException ignored) {
                        }
                        arrayList.add(substring);
                    }
                }
            }
        }
        if (arrayList.isEmpty()) {
            arrayList.add("/storage/sdcard1");
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Null or missing files count as unreadable, and a SecurityException from canRead yields
     * false.
     */
    public static boolean isReadable(File file) {
        Log.d("kkkkffff--->>>","----000----");

        if (file == null) {
            Log.d("kkkkffff--->>>","----111----");

            return false;
        }
        if (!file.exists()) {
            Log.d("kkkkffff--->>>","----222----");

            return false;
        }
        try {
            return file.canRead();
        } catch (SecurityException ignored) {
            return false;
        }
    }

    /**
     * Opening for append creates a missing file. canWrite is then read, and a file that did not
     * exist before is deleted again. A failed open is only printed, leaving the answer to
     * canWrite.
     */
    public static boolean isWritable(File file) {
        if (file == null) {
            return false;
        }
        boolean exists = file.exists();
        try {
            new FileOutputStream(file, true).close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        boolean canWrite = file.canWrite();
        if (!exists) {
            file.delete();
        }
        return canWrite;
    }

    /**
     * Writes from target offset zero, up to the byte count parsed from getStr_size; a non-numeric
     * size throws NumberFormatException before any transfer.
     */
    private static void copyFile(FileChannel sourceChannel, FileChannel targetChannel, Model_Video model_video) throws IOException {
        CustomReadableByteChannel customReadableByteChannel = new CustomReadableByteChannel(sourceChannel);

        Log.d("sssss---","---size---000---"+model_video.getStr_size());

        targetChannel.transferFrom(customReadableByteChannel, 0, Long.parseLong(model_video.getStr_size()));
    }

    private static void copyFile(FileChannel sourceChannel, BufferedOutputStream bufferedOutputStream, Model_Video model_video) throws IOException {

        int i;
        int count = -1;

        Log.d("sssss---","---size---111---"+model_video.getStr_size());

        // The mapping covers getStr_size bytes from the start of the source.
        MappedByteBuffer buffer = sourceChannel.map(FileChannel.MapMode.READ_ONLY, 0, Long.parseLong(model_video.getStr_size()));
        byte[] bytes = new byte[8192];
        while (buffer.hasRemaining() && count != 0) {
            try {
                buffer.get(bytes); count = bytes.length;
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                // A bulk get with fewer than 8192 bytes left throws without moving the position,
                // so the tail is copied byte by byte: 20000 bytes give blocks of 8192, 8192 and
                // 3616.
                count = 0;
                for (i = 0; i < 8192 && buffer.hasRemaining(); i++) {
                    bytes[i] = buffer.get();
                    count++;
                }
            } catch (Throwable throwable) {
                // Flushes what was already written before rethrowing.
                bufferedOutputStream.flush();
                throw throwable;
            }
            if (count != -1) {
                bufferedOutputStream.write(bytes, 0, count);
                buffer.position();
            }
        }
        bufferedOutputStream.flush();
    }


    /**
     * Hands transferFrom a generic ReadableByteChannel instead of the FileChannel itself; isOpen
     * and close forward unchanged.
     */
    private static class CustomReadableByteChannel implements ReadableByteChannel {
        ReadableByteChannel byteChannel;

        CustomReadableByteChannel(ReadableByteChannel readableByteChannel) {
            this.byteChannel = readableByteChannel;
        }

        // Never reports end of stream; an empty or finished read counts as zero bytes.
        public int read(ByteBuffer byteBuffer) throws IOException {
            int read = this.byteChannel.read(byteBuffer);
            return read > 0 ? read : 0;
        }

        public boolean isOpen() {
            return this.byteChannel.isOpen();
        }

        public void close() throws IOException {
            this.byteChannel.close();
        }
    }

}
