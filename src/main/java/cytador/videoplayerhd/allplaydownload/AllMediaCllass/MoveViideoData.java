/*
 * Copies a video file's bytes to a destination path, then deletes the source, removes its
 * MediaStore row and its list entry, and asks the media scanner to index the destination.
 * startMove drives the flow: it checks the source with isReadable and the destination with
 * isWritable, and passes a read-only channel on the source to moveFile for the byte copy. Both the
 * success path and the failure paths end with scanFile on the destination. scanFile finds a
 * DocumentFile through getDocumentFile. Above KitKat, getDocumentFile walks a tree URI saved under
 * key "URI" in the default preferences, for files on a removable volume found by
 * getExtSdCardPaths.
 */
package cytador.videoplayerhd.allplaydownload.AllMediaCllass;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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

public class MoveViideoData {
    /**
     * startMove assigns the source stream it has just opened here, and both fields receive the
     * same instance.
     */
    private static FileInputStream activeStream;
    private static FileInputStream activeStreamCopy;
    /**
     * startMove sets moveState to 0 on its failure paths and at its end, and the inner Throwable
     * handler copies savedMoveState into it.
     */
    private static int moveState;
    private static int savedMoveState;

    /**
     * Nothing is copied unless the source is readable and destPath is writable. The byte copy runs
     * only when useStreamCopy is true; the source is then deleted.
     */
    public static void startMove(boolean useStreamCopy, ArrayList<Model_Video> arrayList, final Model_Video model_Video, int position, String destPath, Context context, boolean flag) throws Throwable {
        if (model_Video != null) {
            try {
                // The source path comes from the model. If isReadable rejects it, the whole try is
                // skipped and control falls to the final scan at the bottom of the method.
                File file = new File(model_Video.getStr_path());
                if (isReadable(file)) {
                    Log.d("kkkk--->>>", "----999----");
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                    try {
                        activeStream = fileInputStream;
                        activeStreamCopy = fileInputStream;
                        // The copy reads through this separate RandomAccessFile channel; the
                        // buffered stream above is only closed, never read from, in this method.
                        FileChannel channel = new RandomAccessFile(file, "r").getChannel();
                        try {
                            if (file.exists()) {
                                Log.d("kkkk--->>>", "----exist----");
                            }
                            if (destPath != null) {
                                File destFile = new File(destPath);
                                // isWritable may create destFile to probe it and deletes it again
                                // only if it did not exist before, so a destination that already
                                // existed is kept and then overwritten.
                                if (isWritable(destFile)) {
                                    Log.d("kkkk--->>>", "----303030----");
                                    if (useStreamCopy) {
                                        Log.d("kkkk--->>>", "----313131----");
                                        // Opened without append, so any existing content at
                                        // destPath is truncated before the copy.
                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destFile));
                                        {
                                            try {
                                                Log.d("kkkk--->>>", "----393939----");
                                                // moveFile copies getStr_size() bytes of the source,
                                                // not the file's own length, so the size stored in
                                                // the model sets how much is written.
                                                moveFile(channel, bufferedOutputStream, model_Video);
                                            } catch (IOException e) {
                                                Log.d("kkkk--->>>", "----404040----");
                                                e.printStackTrace();
                                                // The caught exception is printed and replaced by a
                                                // new IOException with no message or cause.
                                                throw new IOException();
                                            } catch (Throwable unused) {
                                                moveState = savedMoveState;
                                                Log.d("kkkk--->>>", "----424242----");
                                                scanFile(destPath, context);
                                                new File(model_Video.getStr_path()).exists();
                                                throw null;
                                            }
                                        }
                                        Log.d("kkkk--->>>", "----424242----");
                                        {
                                            // Resources are closed only after a successful copy.
                                            // Closing bufferedInputStream also closes
                                            // fileInputStream, and closing bufferedOutputStream
                                            // flushes any bytes left in its buffer to destPath.
                                            channel.close();
                                        }
                                        bufferedInputStream.close();
                                        bufferedOutputStream.close();
                                        if (destPath != null) {
                                            Log.d("kkkk--->>>", "----434343----");
                                        }
                                        // The destination is broadcast for scanning before the
                                        // source is removed.
                                        scanFile(destPath, context);
                                        // The copied source is deleted and dropped from MediaStore
                                        // and from arrayList. position must then be a valid index
                                        // into arrayList.
                                        File sourceFile = new File(model_Video.getStr_path());
                                        if (sourceFile.exists()) {
                                            Log.d("kkkk--->>>", "----444444----");
                                            sourceFile.delete();
                                            deleteFileFromMediaStore(context.getContentResolver(), sourceFile);
                                            arrayList.remove(position);
                                            // The path of the now-deleted source is scanned so the
                                            // scanner can drop any entry it still holds; the
                                            // callback only logs the result.
                                            MediaScannerConnection.scanFile(context, new String[]{sourceFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                        }
                                        // Only the successful stream-copy path returns early.
                                        // Every other normal path reaches a later
                                        // scanFile(destPath) call.
                                        return;
                                    }
                                    Log.d("kkkk--->>>", "----323232----");
                                    // When useStreamCopy is false, this opens a read-write channel
                                    // on destFile, which creates the file if absent. Nothing is
                                    // written to it, and the source is left in place.
                                    new RandomAccessFile(destFile, "rw").getChannel();
                                    Log.d("kkkk--->>>", "----424242----");
                                    scanFile(destPath, context);
                                    new File(model_Video.getStr_path()).exists();
                                }
                            }
                            Log.d("kkkk--->>>", "----424242----");
                            scanFile(destPath, context);
                            new File(model_Video.getStr_path()).exists();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new IOException();
                        } catch (Throwable throwable) {
                            moveState = 0;
                            Log.d("kkkk--->>>", "----424242----");
                            scanFile(destPath, context);
                            new File(model_Video.getStr_path()).exists();
                            throw throwable;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new IOException();
                    } catch (Throwable throwable) {
                        moveState = 0;
                        Log.d("kkkk--->>>", "----424242----");
                        scanFile(destPath, context);
                        new File(model_Video.getStr_path()).exists();
                        throw throwable;
                    }
                }
            } catch (IOException e) {
                // the final cleanup's scan, then the caller gets the failure
                moveState = 0;
                scanFile(destPath, context);
                throw e;
            } catch (Throwable throwable) {
                moveState = 0;
                Log.d("kkkk--->>>", "----424242----");
                scanFile(destPath, context);
                new File(model_Video.getStr_path()).exists();
                throw throwable;
            }
        }
        // Reached when model_Video is null, when the source is unreadable, when the destination is
        // not writable, or when the non-stream path finishes.
        moveState = 0;
        Log.d("kkkk--->>>", "----424242----");
        scanFile(destPath, context);
        new File(model_Video.getStr_path()).exists();
    }

    /**
     * Deletes the MediaStore Files row whose _data column equals the file's canonical path. The
     * absolute path is used instead when canonicalization throws. It is also tried as a second
     * delete when the first delete matched no rows and the two paths differ, for example when a
     * symlinked folder makes the stored row use the non-canonical form.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException unused) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * A null path is ignored. Otherwise the path becomes a document URI through getDocumentFile,
     * or a plain file URI from DocumentFile.fromFile when no tree document is found, and that URI
     * is broadcast.
     */
    public static void scanFile(String path, Context context) {
        if (path != null) {
            File file = new File(path);
            // Because isDirectory is false, this may create the missing folders and the file
            // itself under the saved tree URI.
            DocumentFile documentFile = getDocumentFile(file, false, context);
            if (documentFile == null) {
                documentFile = DocumentFile.fromFile(file);
            }
            scanFile(documentFile.getUri(), context);
        }
    }

    private static void scanFile(Uri uri, Context context) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the item at uri.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * On KitKat or older, returns a file-backed DocumentFile. Otherwise it returns null in four
     * cases: the file is not under a root from getExtSdCardPaths, it is that root itself, no "URI"
     * preference is saved, or any step throws.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        DocumentFile documentFile;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromFile(file);
        }
        String extSdCardFolder = getExtSdCardFolder(file, context);
        if (extSdCardFolder == null) {
            return null;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (!extSdCardFolder.equals(canonicalPath)) {
                // Cuts off the volume root and its separator. With root /storage/ABCD and file
                // /storage/ABCD/Movies/a.mp4, relativePath is Movies/a.mp4, which splits into
                // Movies and a.mp4.
                String relativePath = canonicalPath.substring(extSdCardFolder.length() + 1);
                String uriString = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
                Uri uri = uriString != null ? Uri.parse(uriString) : null;
                if (uri == null) {
                    return null;
                }
                DocumentFile document = DocumentFile.fromTreeUri(context, uri);
                String[] parts = relativePath.split("\\/");
                // Each segment descends one level, and an existing child is reused. A missing last
                // segment becomes a file, with MIME type "image" whatever its real type, when
                // isDirectory is false; any other missing segment becomes a directory. A null from
                // a create call makes the next findFile throw, and the catch turns that into a
                // null result.
                for (int i = 0; i < parts.length; i++) {
                    DocumentFile child = document.findFile(parts[i]);
                    if (child != null) {
                        documentFile = child;
                    } else if (i >= parts.length - 1 && !isDirectory) {
                        documentFile = document.createFile("image", parts[i]);
                    } else {
                        documentFile = document.createDirectory(parts[i]);
                    }
                    document = documentFile;
                }
                return document;
            }
        } catch (Exception ignored) {
        }
        PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
        return null;
    }

    /**
     * Returns the first removable-volume root that is a string prefix of the file's canonical
     * path, or null. A root is skipped when canonicalization throws.
     */
    private static String getExtSdCardFolder(File file, Context context) {
        for (String extSdCardPath : getExtSdCardPaths(context)) {
            try {
                if (file.getCanonicalPath().startsWith(extSdCardPath)) {
                    return extSdCardPath;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Takes each app-specific external directory except the primary one and cuts its path at
     * "/Android/data". For example, /storage/ABCD/Android/data/pkg/files/external gives
     * /storage/ABCD, which is then canonicalized. When nothing is found, including before KitKat,
     * the only entry is /storage/sdcard1.
     */
    private static String[] getExtSdCardPaths(Context context) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (File file : context.getExternalFilesDirs("external")) {
                // Null entries stand for unavailable volumes. The primary directory is excluded so
                // that only secondary volumes remain.
                if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                    int lastIndexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                    if (lastIndexOf >= 0) {
                        String substring = file.getAbsolutePath().substring(0, lastIndexOf);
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
     * Returns false for a null or missing file and when a SecurityException blocks the check;
     * otherwise returns File.canRead().
     */
    public static boolean isReadable(File file) {
        Log.d("kkkkffff--->>>", "----000----");
        if (file == null) {
            Log.d("kkkkffff--->>>", "----111----");
            return false;
        } else if (!file.exists()) {
            Log.d("kkkkffff--->>>", "----222----");
            return false;
        } else {
            try {
                return file.canRead();
            } catch (SecurityException unused) {
                return false;
            }
        }
    }

    /**
     * Probes the file by opening it for append and closing it, which creates the file if absent,
     * then reads canWrite. A file that did not exist before is deleted again. An IOException from
     * the open is only printed and does not decide the result.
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
     * Maps the source from offset 0 for getStr_size() bytes, parsed as a long, so a non-numeric
     * size throws NumberFormatException. It then writes the mapped bytes to the stream in chunks
     * of 8192 bytes.
     */
    private static void moveFile(FileChannel fileChannel, BufferedOutputStream bufferedOutputStream, Model_Video model_Video) throws IOException {
        Log.d("sssss---", "---size---111---" + model_Video.getStr_size());
        MappedByteBuffer mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, Long.parseLong(model_Video.getStr_size()));
        byte[] chunk = new byte[8192];
        int count = -1;
        // count starts at -1 so the first pass runs; the loop ends once the mapping is drained.
        while (mappedBuffer.hasRemaining() && count != 0) {
            try {
                // A bulk get either fills the whole chunk or throws BufferUnderflowException
                // without moving the position. With a size of 20000, two full chunks copy 16384
                // bytes, then the underflow handler copies the remaining 3616 one by one, and the
                // drained buffer ends the loop.
                mappedBuffer.get(chunk); count = chunk.length;
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                // fewer than 8192 bytes left: copy the remainder byte by byte
                count = 0;
                for (int j = 0; j < 8192 && mappedBuffer.hasRemaining(); j++) {
                    chunk[j] = mappedBuffer.get();
                    count++;
                }
            } catch (Throwable throwable) {
                // Any other failure first flushes the bytes already written, then rethrows.
                bufferedOutputStream.flush();
                throw throwable;
            }
            if (count == -1) {
                break;
            }
            bufferedOutputStream.write(chunk, 0, count);
            mappedBuffer.position();
        }
        bufferedOutputStream.flush();
    }

    /**
     * Wraps another channel and returns 0 in place of end-of-stream (-1) or any other non-positive
     * count, so read never returns a negative value. isOpen and close delegate to the wrapped
     * channel.
     */
    private static class CustomReadableByteChannel implements ReadableByteChannel {
        ReadableByteChannel byteChannel;

        CustomReadableByteChannel(ReadableByteChannel byteChannel) {
            this.byteChannel = byteChannel;
        }

        @Override
        public int read(ByteBuffer byteBuffer) throws IOException {
            int read = this.byteChannel.read(byteBuffer);
            if (read > 0) {
                return read;
            }
            return 0;
        }

        @Override
        public boolean isOpen() {
            return this.byteChannel.isOpen();
        }

        @Override
        public void close() throws IOException {
            this.byteChannel.close();
        }
    }
}
