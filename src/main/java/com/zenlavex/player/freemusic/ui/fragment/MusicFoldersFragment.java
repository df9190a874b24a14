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
import com.zenlavex.player.freemusic.di.component.DaggerMusicFoldersComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.PlaylistsModule;
import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.model.Folder;
import com.zenlavex.player.freemusic.ui.adapter.MusicFolderAdapter;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.freemusic.widget.DividerItemDecoration;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * Root screen listing the folders that hold songs, with their song counts. Tapping a folder opens
 * its songs.
 */
public class MusicFoldersFragment extends Fragment implements MusicFoldersModel.FoldersView {
  FastScrollRecyclerView recyclerView;
  View emptyView;
  Toolbar toolbar;

  @Inject
  MusicFoldersModel presenter;

  private MusicFolderAdapter adapter;

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerMusicFoldersComponent.builder().setComponent(appComponent).setModule(new PlaylistsModule()).build().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    adapter = new MusicFolderAdapter(new MusicFolderAdapter.OnFolderClickListener() {
      @Override
      public void onFolderClick(Folder folder) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SongsFolderFragment.newInstance(folder.path))
                .addToBackStack(null).commit();
      }
    });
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
    presenter.loadFolders();
  }

  /**
   * Also called by MusicMainActivity when a screen laid over this one (search) is closed, so the
   * toolbar becomes the action bar again.
   */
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
    ab.setHomeAsUpIndicator(R.drawable.ic_menu);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.folders);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
    toolbar = null;
  }

  @Override
  public void showFolders(List<Folder> folders) {
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    adapter.setFolders(folders);
  }

  @Override
  public void showEmptyView() {
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }
}
