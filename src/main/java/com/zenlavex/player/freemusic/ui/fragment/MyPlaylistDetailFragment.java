/*
 * Shows the songs of one playlist: newInstance puts the id and name into the arguments, onCreate
 * reads them back after injecting the presenter, and onViewCreated gives the adapter to the
 * toolbar list, attaches this view and loads the playlist's songs by id. The presenter answers
 * through showSongs, the toolbar title comes from setupActionBar, and onDestroyView detaches the
 * presenter and drops this fragment's RxBus registration.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerMyPlaylistDetailComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.MyPlaylistDetailModule;
import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The songs of one playlist, from the "playlist_id" and "playlist_name" arguments set by
 * newInstance. Tapping a song plays the playlist from there.
 */
public class MyPlaylistDetailFragment extends ToolbarListFragment implements MyPlaylistDetailContract.View {
  /**
   * Filled by the Dagger component built in injectDependencies; it is null until onCreate has run.
   */
  @Inject
  MyPlaylistDetailContract.Presenter presenter;

  private long playlistId;
  private String playlistName;
  private SongListAdapter adapter;

  /**
   * Both values travel in the arguments bundle, so they survive the fragment being recreated by
   * the system.
   */
  public static MyPlaylistDetailFragment newInstance(long playlistId, String playlistName) {
    Bundle args = new Bundle();
    args.putLong("playlist_id", playlistId);
    args.putString("playlist_name", playlistName);

    MyPlaylistDetailFragment fragment = new MyPlaylistDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerMyPlaylistDetailComponent.builder().setComponent(appComponent).setModule(new MyPlaylistDetailModule()).build().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    // Requires arguments, so the fragment must be created through newInstance; if the bundle lacks
    // the id, getLong returns zero.
    playlistId = getArguments().getLong("playlist_id");
    playlistName = getArguments().getString("playlist_name");
    // The adapter is given the fixed action "navigate_all_song" rather than anything tied to this
    // playlist.
    adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, "navigate_all_song", true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupScreen(adapter);

    presenter.attachView(this);
    // The presenter is attached first so that it already has a view to call when the songs arrive.
    presenter.loadSongs(playlistId);
    adapter.followPlayer(this);
  }

  @Override
  void setupActionBar(ActionBar ab) {
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(playlistName);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaching before the view is gone stops late results from touching views that no longer
    // exist.
    presenter.detachView();
    RxBus.getInstance().unregister(this);
  }

  @Override
  public void showSongs(List<Song> songs) {
    // showList hides the empty view whatever the size of songs.
    showList();
    adapter.setSongs(songs);
  }
}
