/*
 * Lists artists from SongsUtils.artists() in a ListView and opens Mu_GlobalDetailActivity for the
 * tapped one. The same list feeds the adapter and the click handler, so a row position also
 * indexes that list.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.commonsware.cwac.merge.MergeAdapter;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_GlobalDetailActivity;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SongsUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtistGridFragment extends Fragment {
	ListView listView;
	SongsUtils songsUtils;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_mu_artist_grid,
				container, false);
		MergeAdapter mAdapter = new MergeAdapter();
		listView = (ListView) view.findViewById(R.id.listView);
		songsUtils = new SongsUtils(getActivity());
		// The click handler reads the same rows the list shows.
		final ArrayList<HashMap<String, String>> artists = songsUtils.artists();
		ArtistGridAdapter adapter = new ArtistGridAdapter(
				getActivity(), artists);
		// Only one adapter is added, so merge adapter positions match indexes in artists one to
		// one.
		mAdapter.addAdapter(adapter);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position >= 0) {
					Intent launchNextActivity;

					launchNextActivity = new Intent(getActivity(),
							Mu_GlobalDetailActivity.class);
					// Extras carry the row position, the artist name from the row map's "artist"
					// key and "artists" as the field; tapping the third row sends id 2.
					launchNextActivity.putExtra("id", position);

					launchNextActivity.putExtra("name", artists
							.get(position).get("artist"));
					launchNextActivity.putExtra("field", "artists");
					startActivity(launchNextActivity);
				}
			}
		});

		return view;
	}
}
