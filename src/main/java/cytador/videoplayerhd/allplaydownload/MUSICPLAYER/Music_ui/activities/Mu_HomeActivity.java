/*
 * Puts two pages in a ViewPager and ties a TabLayout to it; the titles array sets both the page
 * count and the tab labels.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.fragments.AllSongsFragment;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.fragments.ArtistGridFragment;
import cytador.videoplayerhd.allplaydownload.R;

/** The music player's home: the "Songs" and "Artists" tabs. */
public class Mu_HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mu_home);
        final int[] titles = {R.string.mu_songs, R.string.mu_artists};
        ViewPager pager = findViewById(R.id.mu_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the songs page and any other position is the artists page; the
                // pager calls this only when it holds no fragment for that position yet.
                return position == 0 ? new AllSongsFragment() : new ArtistGridFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Supplies the labels that setupWithViewPager puts on the tabs, resolved from
                // string resources by position.
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.mu_tabs)).setupWithViewPager(pager);
    }
}
