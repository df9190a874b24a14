/*
 * Artist detail screen: onCreate reads the artist from the arguments, creates the header adapter,
 * injects both this fragment and that adapter, and starts the header's info load. onViewCreated
 * then sets up the toolbar, the header list and two tabs; the tabs swap a child
 * SongArtistMusicFragment between songs and albums. The presenter is attached with the view and
 * loads the artist, whose result showArtist hands to the header adapter. The header adapter
 * belongs to the fragment, not the view, so it is released only in onDestroy.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.di.component.SongArtistDetailComponent;
import com.zenlavex.player.freemusic.di.component.SongArtistDetailInjector;
import com.zenlavex.player.freemusic.injection.ArtistsModule;
import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.ui.adapter.SongArtistDetailAdapter;
import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * One artist: a header with its counts and online info, then its songs or its albums.
 */
public class SongArtistDetailFragment extends Fragment implements ArtistsContract.View {
    /**
     * Argument keys shared by newInstance and the reads in onCreate and onViewCreated.
     */
    private static final String ARG_ARTIST_ID = "artist_id";
    private static final String ARG_ARTIST_NAME = "artist_name";
    private static final String ARG_USE_TRANSITION = "use_transition";
    private static final String ARG_TRANSITION_NAME = "transition_name";

    /**
     * Filled by injectDependencies; it is used only after the view exists.
     */
    ArtistsContract presenter;

    private long artistId;
    private String artistName;
    /**
     * Created in onCreate and released in onDestroy, so it survives view recreation along with the
     * artist info it has loaded.
     */
    private SongArtistDetailAdapter headerAdapter;

    /**
     * With useTransition the header takes transitionName, for a shared element transition.
     */
    public static SongArtistDetailFragment newInstance(long artistId, String artistName,
                                                       boolean useTransition, String transitionName) {
        // transitionName is stored even when useTransition is false, but it is read only when the
        // flag is set.
        SongArtistDetailFragment fragment = new SongArtistDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        args.putBoolean(ARG_USE_TRANSITION, useTransition);
        args.putString(ARG_TRANSITION_NAME, transitionName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The header adapter is injected by the same component, with the presenter that reaches the
     * online service.
     */
    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        // One injector fills both this fragment and the header adapter, so both get their
        // dependencies from the same ArtistsModule graph.
        SongArtistDetailInjector injector = SongArtistDetailComponent.builder().appComponent(appComponent).module(new ArtistsModule()).build();
        injector.inject(this);
        // headerAdapter must already exist here, which is why onCreate creates it before calling
        // injectDependencies.
        injector.inject(headerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, so the fragment must come from newInstance; a missing id reads as
        // zero.
        artistId = getArguments().getLong(ARG_ARTIST_ID);
        artistName = getArguments().getString(ARG_ARTIST_NAME);
        // The steps must keep this order: create the adapter, inject it, then load. loadArtistInfo
        // relies on what injection gave the adapter.
        headerAdapter = new SongArtistDetailAdapter(getActivity(), artistName);
        injectDependencies();
        headerAdapter.loadArtistInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_artist_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme colour is applied to this fragment's views before the toolbar is installed.
        ATE.apply(this, ThemeUtil.getThemeColor(getActivity()));

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar becomes the activity's action bar, so the title and up arrow set here
        // replace whatever the activity showed before.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(artistName);

        RecyclerView header = (RecyclerView) view.findViewById(R.id.artist_header);
        // The transition name is set only when asked for, so the header can be the shared element
        // of an entering transition.
        if (getArguments().getBoolean(ARG_USE_TRANSITION)) {
            ViewCompat.setTransitionName(header, getArguments().getString(ARG_TRANSITION_NAME));
        }
        // The header is itself a RecyclerView with its own adapter, separate from the song or
        // album list in the child fragment.
        header.setLayoutManager(new LinearLayoutManager(getActivity()));
        header.setAdapter(headerAdapter);

        TabLayout tabs = (TabLayout) view.findViewById(R.id.artist_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.browse_tab_songs));
        tabs.addTab(tabs.newTab().setText(R.string.browse_tab_albums));
        // Tab positions follow the order the tabs were added: position 0 is songs and position 1
        // is albums.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, so the child is only replaced when the
                // tab changes.
                showMusic(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Shows songs first, matching the first tab, which TabLayout selects when it is added; no
        // select event fires for it, so this call is needed.
        showMusic(false);

        // The presenter is attached last, after the header adapter is in place, so that showArtist
        // can pass the artist straight to it.
        presenter.attachView(this);
        presenter.loadArtist(artistId);
    }

    private void showMusic(boolean albums) {
        // replace removes the previous child, so only one music list exists at a time, and each
        // switch creates a new fragment that loads its data again.
        getChildFragmentManager().beginTransaction().replace(R.id.artist_music_container,
                SongArtistMusicFragment.newInstance(artistId, albums)).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated, so a late artist result does not reach a
        // destroyed view.
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView because the adapter is created in onCreate
        // and is reused across view recreation.
        headerAdapter.release();
    }

    @Override
    public void showArtist(Artist artist) {
        // The artist goes to the header adapter, which draws it along with the info loaded in
        // onCreate.
        headerAdapter.setArtist(artist);
    }
}
