/*
 * Shows a song list for one action string: newInstance stores the action in the arguments,
 * onCreate injects the presenter and builds the adapter with that action, and onViewCreated wires
 * the list, attaches this view and asks the presenter to load songs for the same action. The
 * presenter answers through showSongs, and onDestroyView detaches it, so results are only
 * delivered while the view exists.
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
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerMusicSongsComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.LocalSongsModule;
import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;

import java.util.List;

/**
 * A list of songs from its LocalSongs presenter: the library, or the favourites for
 * "navigate_playlist_favourate".
 */
public class MusicSongsFragment extends RecyclerListFragment implements LocalSongsContract.View {
    /**
     * Key shared by newInstance and getAction, so both must use this constant.
     */
    private static final String ARG_ACTION = "action";

    LocalSongsContract.Presenter presenter;

    private SongListAdapter adapter;

    /**
     * The action goes into the arguments bundle rather than a constructor so that Android can
     * recreate the fragment with it.
     */
    public static MusicSongsFragment newInstance(String action) {
        MusicSongsFragment fragment = new MusicSongsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment was created without arguments, and that null is then passed
     * to both the adapter and loadSongs.
     */
    private String getAction() {
        return getArguments() == null ? null : getArguments().getString(ARG_ACTION);
    }

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        DaggerMusicSongsComponent.builder().setComponent(appComponent).setModule(new LocalSongsModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        // The adapter is built once per fragment instance, so it outlives view recreation and
        // keeps its songs; it gets the same action the presenter loads.
        adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, getAction(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateList(inflater, container, R.layout.fragment_music_songs, R.id.recyclerview);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupList needs the recyclerView found by inflateList in onCreateView, so this cannot
        // move into onCreate.
        setupList(adapter);
        presenter.attachView(this);
        presenter.loadSongs(getAction());
        adapter.followPlayer(this);
    }

    @Override
    public void showSongs(List<Song> songs) {
        // Unlike the album and artist tabs, this does not test for an empty list; the empty view
        // appears only through showEmptyView.
        showList();
        adapter.setSongs(songs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with the attach in onViewCreated, so a load that finishes later
        // does not reach views that are gone.
        presenter.detachView();
        RxBus.getInstance().unregister(this);
    }
}
