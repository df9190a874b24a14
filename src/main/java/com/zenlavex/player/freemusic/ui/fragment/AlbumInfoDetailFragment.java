/*
 * Shows one album: its default art and name in a collapsing toolbar, its songs through a marking
 * SongListAdapter, and a play button. The album id, name and transition details travel as
 * arguments from newInstance and are read back in onCreate and onViewCreated. The presenter is
 * attached and asked to load songs once the view exists, and its showSongs result both fills the
 * adapter and becomes the list the play button starts. onDestroyView undoes the attachment, the
 * RxBus subscription and the view binding.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.AlbumInfoDetailComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.AlbumInfoDetailModule;
import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One album: its art and name in a collapsing toolbar, its songs, and a button playing them all.
 */
public class AlbumInfoDetailFragment extends Fragment implements AlbumInfoDetailContract.View {
    private static final String ARG_ALBUM_ID = "album_id";
    private static final String ARG_ALBUM_NAME = "album_name";
    private static final String ARG_USE_TRANSITION = "use_transition";
    private static final String ARG_TRANSITION_NAME = "transition_name";

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    FloatingActionButton fabPlay;
    ImageView albumArt;
    RecyclerView recyclerView;

    AlbumInfoDetailContract.Presenter presenter;

    /**
     * Read from arguments in onCreate, so it survives the fragment being recreated.
     */
    private long albumId;
    private String albumName;
    private SongListAdapter adapter;
    /**
     * Starts empty so onFabPlayClick does nothing until showSongs has delivered a list.
     */
    private List<Song> songs = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * With useTransition the album art takes transitionName, for a shared element transition.
     */
    public static AlbumInfoDetailFragment newInstance(long albumId, String albumName,
                                                      boolean useTransition, String transitionName) {
        AlbumInfoDetailFragment fragment = new AlbumInfoDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ALBUM_ID, albumId);
        args.putString(ARG_ALBUM_NAME, albumName);
        args.putBoolean(ARG_USE_TRANSITION, useTransition);
        args.putString(ARG_TRANSITION_NAME, transitionName);
        fragment.setArguments(args);
        return fragment;
    }

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        // Builds a per-fragment component on top of the app-wide one and fills this fragment's
        // presenter.
        AlbumInfoDetailComponent.builder().appComponent(appComponent).module(new AlbumInfoDetailModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        albumId = getArguments().getLong(ARG_ALBUM_ID);
        albumName = getArguments().getString(ARG_ALBUM_NAME);
        // Made here rather than with the view, so one adapter is reused if the view is rebuilt; it
        // starts empty.
        adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, "navigate_album", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_info_detail, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theme colours are applied before the views are set up below.
        ATE.apply(this, ThemeUtil.getThemeColor(getActivity()));

        if (getArguments().getBoolean(ARG_USE_TRANSITION)) {
            // The transition name must be set on the view before the shared element transition can
            // match it.
            ViewCompat.setTransitionName(albumArt, getArguments().getString(ARG_TRANSITION_NAME));
        }
        albumArt.setImageResource(R.drawable.album_default);
        collapsingToolbarLayout.setTitle(albumName);
        collapsingToolbarLayout.setContentScrimColor(ThemeUtil.getThemeColor(getActivity()));

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Assumes the toolbar was just installed, so getSupportActionBar returns it.
        ab.setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Attached before loadSongs so that the presenter has a view to deliver the songs to.
        presenter.attachView(this);
        presenter.loadSongs(albumId);
        // Keyed on this fragment, which is the key onDestroyView passes to RxBus.unregister.
        adapter.followPlayer(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onViewCreated's attachView and followPlayer in turn, before the views are
        // unbound.
        presenter.detachView();
        RxBus.getInstance().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void showSongs(List<Song> songs) {
        // Kept for onFabPlayClick; the same list object is shared with the adapter.
        this.songs = songs;
        adapter.setSongs(songs);
    }

    /**
     * Plays the album from its first song.
     */
    void onFabPlayClick() {
        // An empty album leaves play untouched rather than starting at index 0 of nothing.
        if (!songs.isEmpty()) {
            MusicPlayer.playAll(songs, 0);
            // Redraws the rows so the marker appears on the first song at once.
            adapter.notifyDataSetChanged();
        }
    }
}
