/*
 * One artist's music inside the artist detail: the arguments choose songs or albums, onCreate
 * creates only the adapter for that choice, and onViewCreated installs it, attaches this view and
 * asks the presenter for the matching list. The presenter answers through showSongs or showAlbums,
 * and each of these uses only its own adapter. The parent replaces this fragment whenever the tab
 * changes.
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
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.di.component.SongArtistMusicComponent;
import com.zenlavex.player.freemusic.injection.AlbumsModule;
import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.AlbumAdapter;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;

import java.util.List;

/**
 * The music of one artist inside its detail: its songs, or with showAlbums its albums.
 */
public class SongArtistMusicFragment extends RecyclerListFragment implements AlbumsContract.View {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_ARTIST_ID = "artist_id";
    private static final String ARG_SHOW_ALBUMS = "show_albums";

    /**
     * Filled by the injection in onCreate, or by SongArtistMusicFragmentMembersInjector through
     * this package-private field.
     */
    AlbumsContract presenter;

    private long artistId;
    /**
     * Decides which of the two adapters exists: exactly one of songAdapter and albumAdapter is
     * non-null once onCreate has run.
     */
    private boolean showAlbums;
    private SongListAdapter songAdapter;
    private AlbumAdapter albumAdapter;

    public static SongArtistMusicFragment newInstance(long artistId, boolean showAlbums) {
        SongArtistMusicFragment fragment = new SongArtistMusicFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ARTIST_ID, artistId);
        args.putBoolean(ARG_SHOW_ALBUMS, showAlbums);
        fragment.setArguments(args);
        return fragment;
    }

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        // Injection runs before the arguments are read, but nothing here depends on that order.
        SongArtistMusicComponent.builder().appComponent(appComponent).module(new AlbumsModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        // Requires arguments, so the fragment must come from newInstance; a missing id reads as
        // zero and a missing flag as songs.
        artistId = getArguments().getLong(ARG_ARTIST_ID);
        showAlbums = getArguments().getBoolean(ARG_SHOW_ALBUMS);
        // Only the adapter for the chosen mode is created, so showSongs in album mode, or
        // showAlbums in song mode, would hit a null adapter.
        if (showAlbums) {
            albumAdapter = new AlbumAdapter((AppCompatActivity) getActivity());
        } else {
            // Songs use the "navigate_artist" action for the adapter.
            songAdapter = new SongListAdapter((AppCompatActivity) getActivity(), null,
                    "navigate_artist", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateList(inflater, container, R.layout.fragment_song_artist_music, R.id.artist_music_list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before either load, so a result that arrives at once already
        // has a view.
        presenter.attachView(this);
        if (showAlbums) {
            setupList(albumAdapter);
            presenter.loadAlbums(artistId);
        } else {
            setupList(songAdapter);
            presenter.loadSongs(artistId);
            // Only the song list follows the player; the album list does not.
            songAdapter.followPlayer(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated; after this, results are no longer delivered to
        // this fragment.
        presenter.detachView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showSongs(List<Song> songs) {
        // For example, an artist with no songs shows the empty view over an empty list.
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        songAdapter.setSongs(songs);
    }

    @Override
    public void showAlbums(List<Album> albums) {
        // Same rule for albums: an empty list shows the empty view, and any albums hide it.
        emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        albumAdapter.setAlbums(albums);
    }
}
