/*
 * Copies a source File to a destination path and asks the media scanner to index the result,
 * sizing the copy by File.length(). startCopy works in two stages. The first opens the source
 * stream and a read-only channel and probes the target with isWritable. The second copies through
 * transferFrom via CustomReadableByteChannel and then scans. The source stream and a reader
 * channel sit in static fields shared by all calls, and channelOpened and readerOpened decide
 * whether startCopy closes them. Scanning resolves a DocumentFile under the SD card tree Uri
 * stored as "URI" in default preferences, else a plain file Uri.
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

public class MoveStatusVideo {


    /**
     * Static and shared across calls; startCopy closes it only while readerOpened is nonzero.
     */
    static CustomReadableByteChannel readableByteChannel;

    private static Object unusedHolder;
    /**
     * Set to a stream over a readable source, or to null for an unreadable one; only the useStream
     * branch closes it.
     */
    private static BufferedInputStream bufferedInputStream;

    /**
     * Nonzero values gate closing the source channel and the reader channel below.
     */
    private static int channelOpened;
    private static int readerOpened;


    // Copies the source into the target through file channels, then asks the media scanner to index the target path.
    public static void startCopy(boolean useStream, File file, String destPath, Context context,
                                 boolean flag) throws IOException {


        FileChannel fileChannel;
        File targetFile;
        boolean writable;


        // An IOException in this stage is printed and rethrown as a bare IOException.
        try {

            // A null file throws NullPointerException here, which the generic handler turns into a
            // silent return.
            File sourceFile = new File(file.getPath());


            if (isReadable(sourceFile)) {


                Log.d("kkkk--->>>","----999----");

                bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile));
                try {
                    // A non-IO failure opening this channel still requests a scan of destPath
                    // before returning.
                    fileChannel = new RandomAccessFile(sourceFile, "r").getChannel();
                } catch (IOException e) {
                    Log.d("kkkk--->>>","----404040----");

                    e.printStackTrace();
                    throw new IOException();
                } catch (Throwable throwable) {
                    scanFile(destPath, context);
                    return;
                }

            } else {
                // An unreadable source leaves no channel and clears the shared stream and the
                // channel flag.
                channelOpened = 0;
                bufferedInputStream = null;
                fileChannel = null;
            }


            // A null destPath throws here and ends the call without a scan.
            targetFile = new File(destPath);


            Log.d("kkkk--->>>","----303030----"+ targetFile);


            writable = isWritable(targetFile);

        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException();
        } catch (Throwable throwable) {
            // Any other failure ends the copy without an error
            return;
        }


        // Unlike the first stage, an IOException here is printed and followed by a scan instead of
        // being rethrown.
        try {

            if (writable) {

                Log.d("kkkk--->>>","----303030--000--"+ targetFile);

                // With useStream, this block only opens and closes a stream on the target, closes
                // the flagged inputs and scans. Execution then continues into the channel copy
                // below, which runs for either value of useStream.
                if (useStream) {

                    Log.d("kkkk--->>>","----313131----");

                    // Opening without append truncates the target to zero length.
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

                    if (channelOpened != 0) {

                        Log.d("kkkk--->>>","----393939----");


                    }

                    Log.d("kkkk--->>>","----424242----");

                    if(channelOpened != 0) {
                        fileChannel.close();
                    }


                    if(readerOpened != 0) {
                        readableByteChannel.close();
                    }

                    if(bufferedInputStream != null)
                        bufferedInputStream.close();

                    {
                        bufferedOutputStream.close();
                    }


                    if(destPath != null)
                        Log.d("kkkk--->>>","----434343----");

                    scanFile(destPath, context);

                }

                Log.d("kkkk--->>>","----323232----");

                // Copies file.length() bytes to target offset zero.
                FileChannel targetChannel = new FileOutputStream(targetFile).getChannel(); copyFile(fileChannel, targetChannel, file); targetChannel.close(); fileChannel.close();

            }

            Log.d("kkkk--->>>","----424242----");

            // Runs even when the target was not writable, and after the useStream block it is a
            // second scan of the same path.
            scanFile(destPath, context);

        } catch (IOException e) {
            e.printStackTrace();

            if(destPath != null)
                Log.d("kkkk--->>>","----434343----");

            scanFile(destPath, context);
        } catch (Throwable throwable) {
            // Any other failure ends the copy without an error
        }



    }

    /**
     * A null path sends nothing. Otherwise the Uri comes from the SD card tree when resolvable,
     * possibly after creating the entry there, else from the plain file.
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


    /**
     * Broadcasts the media scanner intent for a single Uri.
     */
    private static void scanFile(Uri uri, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    // Resolves the file inside the SD card tree stored under "URI", creating missing parts.
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        // KitKat and earlier skip the stored tree and return a file-backed DocumentFile.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromFile(file);
        }
        String extSdCardFolder = getExtSdCardFolder(file, context);
        if (extSdCardFolder == null) {

            return null;
        }
        // Any exception in the walk, such as findFile on a null left by a failed create, is
        // swallowed and gives null.
        try {
            String canonicalPath = file.getCanonicalPath();
            if (!extSdCardFolder.equals(canonicalPath)) {


                // Strips the root and separator: /storage/card/DCIM/v.mp4 under root /storage/card
                // gives DCIM/v.mp4.
                String relativePath = canonicalPath.substring(extSdCardFolder.length() + 1);
                Uri uri = null;
                String uriString = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);


                if (uriString != null) {
                    uri = Uri.parse(uriString);
                }
                // Without a stored tree Uri there is nothing to walk.
                if (uri == null) {

                    return null;
                }
                DocumentFile document = DocumentFile.fromTreeUri(context, uri);
                String[] parts = relativePath.split("\\/");
                int i = 0;
                // Each missing segment is created as a directory if more follow or isDirectory is
                // set, else as a file typed "image". For DCIM/v.mp4, DCIM becomes a directory and
                // v.mp4 a file.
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
        } catch (Exception ignored) {
        }

        PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);

        return null;
    }


    /**
     * The first root prefixing the canonical path wins; roots whose check throws are skipped.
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
     * Trims each non-primary app external files directory at its last /Android/data to get a
     * volume root, canonicalized when possible. /storage/sdcard1 is the fallback, so the result
     * has at least one entry.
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
     * Missing or null files are unreadable; a SecurityException counts as false.
     */
    public static boolean isReadable(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try {
            return file.canRead();
        } catch (SecurityException ignored) {
            return false;
        }
    }


    /**
     * The append open creates a missing file, and it is deleted again after canWrite is sampled.
     * An open failure is only printed.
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


    private static void copyFile(FileChannel sourceChannel, FileChannel targetChannel, File file) throws IOException {
        CustomReadableByteChannel customReadableByteChannel = new CustomReadableByteChannel(sourceChannel);


        Log.d("sssss---","---size---000---"+file.length());

        // Takes the byte count from file.length(), which is 0 for a missing file.
        targetChannel.transferFrom(customReadableByteChannel, 0, file.length());
    }

    private static void copyFile(FileChannel sourceChannel, BufferedOutputStream bufferedOutputStream, File file) throws IOException {

        int i;
        int count = -1;

        Log.d("sssss---","---size---111---"+file.length());

        // Maps file.length() bytes of the source read-only; the loop stops once nothing remains or
        // a pass counts zero.
        MappedByteBuffer buffer = sourceChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        byte[] bytes = new byte[8192];
        while (buffer.hasRemaining() && count != 0) {
            try {
                count = buffer.get(bytes).position() - buffer.position();
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                // With fewer than 8192 bytes left, the bulk get throws without moving the
                // position, so the rest is read byte by byte.
                count = 0;
                for (i = 0; i < 8192 && buffer.hasRemaining(); i++) {
                    bytes[i] = buffer.get();
                    count++;
                }
            } catch (Throwable throwable) {
                // Flushes written bytes before rethrowing.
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
     * Public so it can type the shared static field; isOpen and close forward to the wrapped
     * channel.
     */
    public static class CustomReadableByteChannel implements ReadableByteChannel {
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
