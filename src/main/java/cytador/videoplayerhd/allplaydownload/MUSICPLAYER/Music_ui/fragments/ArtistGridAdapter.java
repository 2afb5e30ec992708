/*
 * Shows one row per map, reading the "artist" and "songs" keys that SongsUtils.artists() fills,
 * with the count already as text.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Artist rows (name, track count); the list's item click opens the artist. */
public class ArtistGridAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<HashMap<String, String>> data;

    public ArtistGridAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole map, from which a click handler can read "artist".
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; both texts are overwritten on every
            // bind, so a reused row shows no stale artist.
            convertView = activity.getLayoutInflater().inflate(R.layout.mu_artist_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mu_artist_name)).setText(data.get(position).get("artist"));
        ((TextView) convertView.findViewById(R.id.mu_artist_songs)).setText(data.get(position).get("songs"));
        return convertView;
    }
}
