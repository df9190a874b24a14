/*
 * Builds a tabbed root screen from the action argument: "navigate_playlist_favourate" gives a
 * single MusicSongsFragment page with the tabs hidden, and any other action gives songs, albums
 * and artists tabs. The toolbar title follows the same choice. The page and title lists are built
 * in step, and the pager adapter reads both by the same index.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A root screen of the music section: the library as tabs (songs, albums, artists) for
 * "navigate_all_song", or the favourite songs for "navigate_playlist_favourate".
 */
public class MusicMainFragment extends Fragment {
    private static final String ARG_ACTION = "action";

    /**
     * The action is stored in arguments so it is still there if the system recreates the fragment.
     */
    public static Fragment newInstance(String action) {
        MusicMainFragment fragment = new MusicMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String action = getArguments().getString(ARG_ACTION);
        // Only this exact string selects the favourites layout; any other value, null included,
        // gives the library tabs.
        boolean favourites = "navigate_playlist_favourate".equals(action);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(favourites ? R.string.music_nav_favourites : R.string.music_library);

        // pages and titles must grow together, since getItem and getPageTitle share one index.
        final List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        if (favourites) {
            // Both layouts pass the same action on, so MusicSongsFragment decides what it lists.
            pages.add(MusicSongsFragment.newInstance(action));
            titles.add(getString(R.string.music_nav_favourites));
        } else {
            pages.add(MusicSongsFragment.newInstance(action));
            titles.add(getString(R.string.music_tab_songs));
            pages.add(new MyAlbumFragment());
            titles.add(getString(R.string.music_tab_albums));
            pages.add(new SongArtistFragment());
            titles.add(getString(R.string.music_tab_artists));
        }

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager ties the page fragments to this fragment's lifetime rather
        // than the activity's.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // never rebuilds a list; with three tabs the limit is 3.
        viewPager.setOffscreenPageLimit(pages.size());
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // With one favourites page a tab strip would add nothing, so it is hidden.
        tabs.setVisibility(favourites ? View.GONE : View.VISIBLE);
    }
}
