/*
 * Root screen listing the playlists, built on ToolbarListFragment. The view's creation attaches
 * the presenter, loads the playlists, and subscribes to PlaylistUpdatedEvent so each such event
 * reloads them; onDestroyView reverses both. The options menu opens CreatePlaylistDialog or
 * replaces the screen with the play ranking, and tapping a playlist opens its songs with back
 * returning here.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerMusicPlaylistComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.event.PlaylistUpdatedEvent;
import com.zenlavex.player.freemusic.injection.MusicPlaylistModule;
import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.model.Playlist;
import com.zenlavex.player.freemusic.ui.adapter.PlaylistAdapter;
import com.zenlavex.player.freemusic.ui.dialogs.CreatePlaylistDialog;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Root screen listing the playlists. Its menu creates a playlist and opens the play ranking;
 * tapping a playlist opens its songs.
 */
public class MusicPlaylistFragment extends ToolbarListFragment implements MusicPlaylistContract.View {
  @Inject
  MusicPlaylistContract.Presenter presenter;

  private PlaylistAdapter adapter;

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerMusicPlaylistComponent.builder().setComponent(appComponent).setModule(new MusicPlaylistModule()).build().inject(this);
  }

  /**
   * A created playlist reloads the list.
   */
  private void subscribeEvents() {
    // Every PlaylistUpdatedEvent, whatever it holds, reloads the whole list; the event is
    // delivered on the main thread so the presenter is called there.
    Subscription subscription = RxBus.getInstance().observe(PlaylistUpdatedEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PlaylistUpdatedEvent>() {
      @Override
      public void call(PlaylistUpdatedEvent event) {
        presenter.loadPlaylists();
      }
    }, new Action1<Throwable>() {
      // Errors are dropped, which also ends updates from the bus.
      @Override
      public void call(Throwable throwable) {
      }
    });
    // Keyed on this fragment, matching the RxBus.unregister call in onDestroyView.
    RxBus.getInstance().addSubscription(this, subscription);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    // Needed for the system to call onCreateOptionsMenu and onOptionsItemSelected.
    setHasOptionsMenu(true);
    adapter = new PlaylistAdapter(new PlaylistAdapter.OnPlaylistClickListener() {
      @Override
      public void onPlaylistClick(Playlist playlist) {
        // Added to the back stack, so back returns to the list of playlists.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MyPlaylistDetailFragment.newInstance(playlist.id, playlist.name))
                .addToBackStack(null).commit();
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupScreen(adapter);

    // Attached before the first load and before events can trigger reloads.
    presenter.attachView(this);
    presenter.loadPlaylists();
    // Subscribed after the first load, so reloads only ever follow it.
    subscribeEvents();
  }

  @Override
  void setupActionBar(ActionBar ab) {
    ab.setHomeAsUpIndicator(R.drawable.ic_menu);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.my_playlists);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
    // Ends the event subscription together with the view, so no reload reaches a detached
    // presenter.
    RxBus.getInstance().unregister(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_music_playlist, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_new_playlist:
        // Shown through the activity's fragment manager under the tag "create_playlist".
        CreatePlaylistDialog.create().show(getActivity().getSupportFragmentManager(), "create_playlist");
        return true;
      case R.id.action_play_ranking:
        // The ranking is a root screen of its own, like the drawer's screens.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new SongPlayRankingFragment()).commit();
        return true;
      default:
        // Unhandled items go on to the default handling.
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void showPlaylists(List<Playlist> playlists) {
    showList();
    adapter.setPlaylists(playlists);
  }
}
