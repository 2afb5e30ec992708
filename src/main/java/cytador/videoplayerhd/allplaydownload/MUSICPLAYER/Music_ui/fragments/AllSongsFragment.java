/*
 * Shows the songs returned by SongsUtils.allSongs() in a ListView through a CustomAdapter inside a
 * MergeAdapter. onCreateView creates SongsUtils, then loads the list, then builds the adapter over
 * it, and finally scrolls to a stored row.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.commonsware.cwac.merge.MergeAdapter;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models.SongModel;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_adapters.CustomAdapter;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SongsUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;

public class AllSongsFragment extends Fragment {
	CustomAdapter adapter;
	Context context;
	/**
	 * Static, so one row index is shared by every instance and outlives each view; it starts at 0,
	 * the list top.
	 */
	static int selectedRow;
	LayoutInflater mInflater;
	ListView list;
	ArrayList<SongModel> CustomListViewValuesArr = new ArrayList<SongModel>();
	boolean _areLecturesLoaded = false;
	SongsUtils songsUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mInflater = LayoutInflater.from(context);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mu_songs, container,
				false);

		songsUtils = new SongsUtils(getActivity());

		// Must follow the SongsUtils creation, which it uses, and precede the adapter, which keeps
		// whatever list object it receives.
		setListData();

		list = (ListView) view.findViewById(R.id.listView1);

		adapter = new CustomAdapter(getActivity(),
				CustomListViewValuesArr);

		// wrap the song adapter in a merge adapter
		MergeAdapter mergeAdapter = new MergeAdapter();
		mergeAdapter.addAdapter(adapter);

		list.setAdapter(mergeAdapter);
		// move the list at its last scrolled position
		try {
			// Puts row selectedRow at the top edge; 12 opens with the 13th song first.
			list.setSelectionFromTop(selectedRow, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
		super.setUserVisibleHint(isFragmentVisible_);

		// we check that the fragment is becoming visible
		if (isFragmentVisible_ && !_areLecturesLoaded) {
			_areLecturesLoaded = true;
		}
	}

	public void setListData() {
		
		// The old list is emptied, then the field points at a fresh copy of the songs.
		CustomListViewValuesArr.clear();

		CustomListViewValuesArr = new ArrayList<SongModel>(
				songsUtils.allSongs());
	}
}
