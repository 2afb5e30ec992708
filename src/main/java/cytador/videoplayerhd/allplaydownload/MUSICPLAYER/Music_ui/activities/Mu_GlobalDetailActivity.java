/*
 * Builds its list by loading every music file and keeping the matching ones, then shows them
 * through CustomAdapter, so playing a row queues only this list.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Mu_models.SongModel;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_adapters.CustomAdapter;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SongsUtils;
import cytador.videoplayerhd.allplaydownload.R;

import java.util.ArrayList;

/** The songs of one artist ("field" = "artists", "name" = the artist), titled with the name. */
public class Mu_GlobalDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mu_global_detail);
        setSupportActionBar(findViewById(R.id.mu_toolbar));
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        ArrayList<SongModel> songs = new ArrayList<>();
        for (SongModel song : new SongsUtils(this).allSongs()) {
            // Any "field" other than "artists", null included, keeps every song. Artist names are
            // never null here because SongsUtils swaps in MediaStore.UNKNOWN_STRING, so equals
            // cannot fail; a missing "name" simply matches no song.
            if (!"artists".equals(getIntent().getStringExtra("field")) || song.artist.equals(name)) {
                songs.add(song);
            }
        }
        ((ListView) findViewById(R.id.mu_detail_list)).setAdapter(new CustomAdapter(this, songs));
    }
}
