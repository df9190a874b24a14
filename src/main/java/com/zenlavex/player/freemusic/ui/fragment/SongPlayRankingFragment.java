/*
 * Displays a song list with a toolbar, fed by an injected SongListContract presenter. onCreate
 * injects the presenter and builds the adapter, and onCreateView inflates and binds the views.
 * onViewCreated sets up the toolbar and list, attaches the fragment as the presenter's view,
 * starts it and subscribes to Track events that redraw the list. onDestroyView undoes both the
 * attachment and the subscription.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Build;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerSongPlayRankingComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.SongListModule;
import com.zenlavex.player.freemusic.mvp.contract.SongListContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.util.ScreenUtils;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows the songs delivered by the injected SongListContract presenter, or an empty view when
 * the presenter reports none.
 */
public class SongPlayRankingFragment extends Fragment implements SongListContract.SongRankingView {
  /**
   * Filled by ButterKnife.bind in onCreateView, so they are null before that call.
   */
  @BindView(R.id.recyclerview) FastScrollRecyclerView recyclerView;
  @BindView(R.id.view_empty) View emptyView;
  @BindView(R.id.toolbar) Toolbar toolbar;

  /**
   * Set by injectDependencies in onCreate; the presenter calls in onViewCreated rely on that
   * having run first.
   */
  @Inject
  SongListContract.Presenter presenter;

  private SongListAdapter adapter;

  /**
   * Casts the activity's application to MyApplication to reach its component, so the fragment must
   * be attached to an activity whose application is that class, or this throws.
   */
  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerSongPlayRankingComponent.builder().setComponent(appComponent).setModule(new SongListModule()).build().inject(this);
  }

  private void subscribeEvents() {
    // distinctUntilChanged drops a Track equal to the one just before it, so repeated identical
    // events do not redraw the list; the redraw itself runs on the main thread, where adapter
    // updates belong.
    Subscription subscription = RxBus.getInstance().observe(Track.class).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().subscribe(new Action1<Track>() {
      @Override
      public void call(Track trackEvent) {
        adapter.notifyDataSetChanged();
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
      }
    });
    // Registered under this fragment so that the unregister(this) call in onDestroyView ends it.
    RxBus.getInstance().addSubscription(this, subscription);
  }

  @Override
  public void showEmptyView() {
    // Hides the list before showing the empty view; showSongs reverses both, so only one of the
    // two is visible at a time.
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showSongs(List<Song> songs) {
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);

    // setSongs receives the presenter's list as given; the visibility switch above happens
    // whatever that list contains.
    adapter.setSongs(songs);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  /**
   * The adapter is built here, before any view exists, so onViewCreated can attach it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    injectDependencies();
    adapter = new SongListAdapter((AppCompatActivity) getActivity(), null,
            "navigate_all_song", true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View v = inflater.inflate(R.layout.fragment_list_layout, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
    // Ends the Track subscription made in subscribeEvents, whose callback touches the adapter of a
    // list whose view is now gone.
    RxBus.getInstance().unregister(this);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ATE.apply(this, ThemeUtil.getThemeColor(getActivity()));
    // below Lollipop hide the status bar view; on KitKat pad the toolbar by the status bar height
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && view.findViewById(R.id.status_bar) != null) {
      view.findViewById(R.id.status_bar).setVisibility(View.GONE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        view.findViewById(R.id.toolbar).setPadding(0, statusBarHeight, 0, 0);
      }
    }

    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    // Read back after setSupportActionBar so that ab is the bar backed by this toolbar.
    ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    // Replaces the up arrow with the menu icon while keeping the home button enabled.
    ab.setHomeAsUpIndicator(R.drawable.ic_menu);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.play_ranking);

    // LinearLayoutManager built from a context alone lays items out vertically; it is set before
    // the adapter so the list can lay out as soon as items arrive.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    // Runs only after the adapter is attached, so showSongs or showEmptyView find the list ready.
    // Attached with each new view, as onDestroyView detaches it.
    presenter.attachView(this);
    presenter.start();
    subscribeEvents();
  }

}
