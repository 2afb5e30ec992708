package cytador.videoplayerhd.allplaydownload.Fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the all-videos list's adapter, which Folders refreshes when it is set.
 */
public class AllVideos {
    public static RecyclerView.Adapter<?> allVideosAdapter;
}
