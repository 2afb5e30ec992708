/*
 * Queries the MediaStore external audio table on each call and builds SongModel objects; artists()
 * works on top of allSongs(), so every call runs a fresh query.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models.SongModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

/** Reads the device's music from the MediaStore. */
public class SongsUtils {
    Context context;

    public SongsUtils(Context context) {
        this.context = context;
    }

    /** Every music file, by title. */
    public ArrayList<SongModel> allSongs() {
        ArrayList<SongModel> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        // The query may return null; the caller then gets an empty list.
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            // Columns are read by their index in the projection above. A null artist becomes
            // MediaStore.UNKNOWN_STRING, which artists() relies on, since its TreeMap rejects null
            // keys.
            String artist = cursor.getString(1);
            songs.add(new SongModel(cursor.getString(0), artist == null ? MediaStore.UNKNOWN_STRING : artist,
                    cursor.getString(2), cursor.getLong(3), cursor.getString(4)));
        }
        cursor.close();
        return songs;
    }

    /** One map per artist ("artist", "songs" = its track count), in the same order on every call. */
    public ArrayList<HashMap<String, String>> artists() {
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (SongModel song : allSongs()) {
            Integer count = counts.get(song.artist);
            counts.put(song.artist, count == null ? 1 : count + 1);
        }
        ArrayList<String> names = new ArrayList<>(counts.keySet());
        // The TreeMap gives a case-sensitive order; the stable sort makes it case-insensitive
        // while ties keep that order, so "Zed", "abba", "ABBA" come out as ABBA, abba, Zed on
        // every call.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        ArrayList<HashMap<String, String>> artists = new ArrayList<>();
        for (String name : names) {
            HashMap<String, String> artist = new HashMap<>();
            artist.put("artist", name);
            artist.put("songs", String.valueOf(counts.get(name)));
            artists.add(artist);
        }
        return artists;
    }
}
