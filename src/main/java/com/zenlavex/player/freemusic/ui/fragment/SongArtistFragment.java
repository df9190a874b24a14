/*
 * Artist tab of the library: onCreate injects the presenter and creates the adapter, onViewCreated
 * attaches this view and asks for all artists, and the presenter answers through showArtists. The
 * attach and detach follow the view, so each new view reloads the artists.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.di.component.SongArtistComponent;
import com.zenlavex.player.freemusic.injection.TracksModule;
import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.ui.adapter.ArtistAdapter;

import java.util.List;

/**
 * The artists tab of the library.
 */
public class SongArtistFragment extends RecyclerListFragment implements TracksContract.View {

    /**
     * Filled by the injection in onCreate, or by SongArtistFragmentMembersInjector, which assigns
     * this package-private field directly.
     */
    TracksContract presenter;

    private ArtistAdapter adapter;

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        // The component is built from the application component plus a TracksModule; it must run
        // before onViewCreated uses the presenter.
        SongArtistComponent.builder().appComponent(appComponent).module(new TracksModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        // The adapter lives as long as the fragment, so the artists shown survive view recreation
        // until the next load replaces them.
        adapter = new ArtistAdapter((AppCompatActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateList(inflater, container, R.layout.fragment_song_artist, R.id.artist_list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(adapter);
        // The view is attached before the load so that a result delivered at once has somewhere to
        // go.
        presenter.attachView(this);
        presenter.loadArtists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated; after this, results are no longer delivered to
        // this fragment.
        presenter.detachView();
    }

    @Override
    public void showArtists(List<Artist> artists) {
        // For example, zero artists shows the empty view, while two artists hide it; the list is
        // set on the adapter in both cases.
        emptyView.setVisibility(artists.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setArtists(artists);
    }
}
