// Stand-in for the device's MediaStore provider (authority "media"), which the test host lacks.
// Its rows are the media files really present on the emulated external storage (hidden folders
// left out, as the media scanner does); duration, title, artist and album come from
// MediaMetadataRetriever, else from the file's name and folder. Queries run with their own
// selection and sort order over those rows; delete removes the matching files.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Locale;

/**
 * Each query rescans the storage into a new in-memory table that is closed along with its cursor.
 * So, unlike the real provider, row ids follow the order of that scan and can change between
 * queries, and a path passed to insert shows up only once its file exists on disk.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_data", "_display_name", "title", "duration", "_size",
            "date_modified", "date_added", "datetaken", "mime_type", "bucket_display_name", "bucket_id",
            "artist", "album", "album_id", "is_music"};

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = rows(uri);
        return new CursorWrapper(db.query("media", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor c = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                if (new File(c.getString(0)).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike the real provider, no row is stored here, and the id taken from the path's hash
        // need not match the _id that a later query gives the file.
        String path = values.getAsString("_data");
        return ContentUris.withAppendedId(uri, path == null ? 0 : Math.abs(path.hashCode()));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The media files of the kind the uri asks for (video, audio or any), as a table "media". */
    private SQLiteDatabase rows(Uri uri) {
        // Only the kind is read from the path, so an id at the end of the uri does not narrow the
        // result to one item as it does in the real MediaStore.
        String kind = uri.getPath().contains("/video/") ? "video/" : uri.getPath().contains("/audio/") ? "audio/" : "";
        SQLiteDatabase db = SQLiteDatabase.create(null);
        StringBuilder create = new StringBuilder("CREATE TABLE media (_id INTEGER PRIMARY KEY");
        for (String column : COLUMNS) {
            create.append(", ").append(column);
        }
        db.execSQL(create.append(")").toString());
        add(db, Environment.getExternalStorageDirectory(), kind);
        return db;
    }

    private void add(SQLiteDatabase db, File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                add(db, file, kind);
                continue;
            }
            String mime = mimeType(file.getName());
            if (mime == null || !mime.startsWith(kind)) {
                continue;
            }
            String name = file.getName();
            String folder = file.getParentFile().getName();
            ContentValues v = new ContentValues();
            v.put("_data", file.getAbsolutePath());
            v.put("_display_name", name);
            v.put("title", meta(file, MediaMetadataRetriever.METADATA_KEY_TITLE, name.replaceFirst("\\.[^.]*$", "")));
            v.put("duration", Long.parseLong(meta(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "0")));
            v.put("_size", file.length());
            v.put("date_modified", file.lastModified() / 1000);
            v.put("date_added", file.lastModified() / 1000);
            v.put("datetaken", file.lastModified());
            v.put("mime_type", mime);
            v.put("bucket_display_name", folder);
            v.put("bucket_id", file.getParent().hashCode());
            String album = meta(file, MediaMetadataRetriever.METADATA_KEY_ALBUM, folder);
            v.put("artist", meta(file, MediaMetadataRetriever.METADATA_KEY_ARTIST, MediaStore.UNKNOWN_STRING));
            v.put("album", album);
            v.put("album_id", Math.abs(album.hashCode()));
            v.put("is_music", mime.startsWith("audio/") ? 1 : 0);
            db.insert("media", null, v);
        }
    }

    private static String meta(File file, int key, String fallback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(key);
            return value == null ? fallback : value;
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4": case "mkv": case "3gp": case "webm": case "avi": case "mov":
                return "video/" + (ext.equals("mkv") ? "x-matroska" : ext);
            case "mp3":
                return "audio/mpeg";
            case "m4a": case "wav": case "ogg": case "aac": case "flac":
                return "audio/" + ext;
            default:
                return null;
        }
    }
}
