/*
 * Adapts a list of SongModel to ListView rows; a click hands that very list to Mu_MusicPlayback as
 * its queue and starts the service with the row's index, so the service plays within the list
 * shown.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models.SongModel;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_services.Mu_MusicPlayback;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;

/** Song rows (title, artist); tapping one plays it within this list. */
public class CustomAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<SongModel> data;

    public CustomAdapter(Activity activity, ArrayList<SongModel> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled; the texts and the click listener are set again on every bind, so a
        // reused row plays its new position, not the old one.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.mu_song_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mu_song_title)).setText(data.get(position).title);
        ((TextView) convertView.findViewById(R.id.mu_song_artist)).setText(data.get(position).artist);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigns the same list object, not a copy, so later changes to data also change
                // the service's queue.
                Mu_MusicPlayback.queue = data;
                activity.startService(new Intent(activity, Mu_MusicPlayback.class).putExtra("position", position));
            }
        });
        return convertView;
    }
}
