/*
 * Lists the songs of one folder, whose path travels in the fragment arguments. newInstance stores
 * the path, and onCreate injects a FolderPresenter and reads the path back. onViewCreated sets up
 * the toolbar and list, attaches the fragment to the presenter and asks it to load that folder;
 * results reach the adapter through showSongs. A Track event subscription redraws the list, and
 * onDestroyView detaches the presenter and ends the subscription.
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
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.di.component.SongsFolderComponent;
import com.zenlavex.player.freemusic.injection.GenresModule;
import com.zenlavex.player.freemusic.mvp.contract.SongsFolderContract;
import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.util.ScreenUtils;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.freemusic.widget.DividerItemDecoration;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Only showSongs is needed to receive results; unlike the ranking list, there is no empty-view
 * handling here.
 */
public class SongsFolderFragment extends Fragment implements SongsFolderContract.FolderView {
  @BindView(R.id.recyclerview) FastScrollRecyclerView recyclerView;
  @BindView(R.id.toolbar) Toolbar toolbar;

  /**
   * Declared as the concrete FolderPresenter, so the component must provide that exact type, not
   * just a contract interface.
   */
  @Inject
  FolderPresenter presenter;

  /**
   * Read from the arguments in onCreate and left null when no arguments were set, in which case
   * loadSongs receives null.
   */
  private String folderPath;
  private SongListAdapter adapter;

  public static SongsFolderFragment newInstance(String folderPath) {
    Bundle args = new Bundle();
    // The key must match the getString call in onCreate; arguments survive the fragment being
    // recreated, unlike a constructor parameter.
    args.putString("folder_path", folderPath);

    SongsFolderFragment fragment = new SongsFolderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    // Builds SongsFolderComponent from the application's component with a new GenresModule and
    // injects presenter; this needs an attached activity whose application is MyApplication.
    SongsFolderComponent.builder().appComponent(appComponent).module(new GenresModule()).build().inject(this);
  }

  private void subscribeEvents() {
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
    RxBus.getInstance().addSubscription(this, subscription);
  }

  @Override
  public void showSongs(List<Song> songs) {
    adapter.setSongs(songs);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection comes first so that presenter is set before onViewCreated uses it.
    injectDependencies();

    if (getArguments() != null) {
      folderPath = getArguments().getString("folder_path");
    }

    // adapter
    adapter = new SongListAdapter((AppCompatActivity) getActivity(), null,
            "navigate_all_song", true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_list_layout, container, false);
    ButterKnife.bind(this, v);

    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes attachView from onViewCreated; unregister(this) then ends the subscription added in
    // subscribeEvents.
    presenter.detachView();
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
    ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    // No custom home icon is set here, so the action bar shows its default up indicator.
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.folders);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    // The divider is added to the freshly inflated RecyclerView, so recreating the view does not
    // stack dividers.
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, true));

    // Loading starts only after the adapter is attached, so results delivered through showSongs
    // have somewhere to go. Attached with each new view, as onDestroyView detaches it.
    presenter.attachView(this);
    presenter.loadSongs(folderPath);
    subscribeEvents();
  }

}
