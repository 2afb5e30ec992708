/*
 * Turns an album id into a small cover bitmap by reading the MediaStore album-art content URI for
 * that id.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtils {
    Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    /** The album's cover, kept small for RemoteViews, or null when there is none. */
    public Bitmap getAlbumArt(long albumId) {
        // A missing cover makes openInputStream throw, and an undecodable one gives a null bitmap
        // that createScaledBitmap cannot scale; both end in the catch.
        try {
            InputStream in = context.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId));
            Bitmap art = BitmapFactory.decodeStream(in);
            in.close();
            return Bitmap.createScaledBitmap(art, 200, 200, true);
        } catch (Exception e) {
            return null;
        }
    }
}
