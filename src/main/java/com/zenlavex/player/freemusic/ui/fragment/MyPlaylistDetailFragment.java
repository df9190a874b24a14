package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.appthemeengine.a_2;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerMyPlaylistDetailComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.MyPlaylistDetailModule;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.freemusic.widget.DividerItemDecoration;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The songs of one playlist, from the "playlist_id" and "playlist_name" arguments set by
 * newInstance. Tapping a song plays the playlist from there.
 */
public class MyPlaylistDetailFragment extends Fragment implements MyPlaylistDetailContract.View {
  FastScrollRecyclerView recyclerView;
  View emptyView;
  Toolbar toolbar;

  @Inject
  MyPlaylistDetailContract.Presenter presenter;

  private long playlistId;
  private String playlistName;
  private SongListAdapter adapter;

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

  /**
   * A new current song redraws the rows, so the playing marker moves.
   */
  private void subscribeEvents() {
    Subscription subscription = RxBus.getInstance().observe(Track.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Track>() {
      @Override
      public void call(Track track) {
        adapter.notifyDataSetChanged();
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
      }
    });
    RxBus.getInstance().addSubscription(this, subscription);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    playlistId = getArguments().getLong("playlist_id");
    playlistName = getArguments().getString("playlist_name");
    adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, "navigate_all_song", true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_list_layout, container, false);
    recyclerView = (FastScrollRecyclerView) v.findViewById(R.id.recyclerview);
    emptyView = v.findViewById(R.id.view_empty);
    toolbar = (Toolbar) v.findViewById(R.id.toolbar);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    a_2.a(this, ThemeUtil.getThemeColor(getActivity()));
    setupToolbar();

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, true));

    presenter.attachView(this);
    presenter.loadSongs(playlistId);
    subscribeEvents();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (toolbar != null && !isHidden()) {
      setupToolbar();
    }
  }

  private void setupToolbar() {
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(playlistName);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
    RxBus.getInstance().unregister(this);
    toolbar = null;
  }

  @Override
  public void showSongs(List<Song> songs) {
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    adapter.setSongs(songs);
  }

  @Override
  public void showEmptyView() {
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }
}
