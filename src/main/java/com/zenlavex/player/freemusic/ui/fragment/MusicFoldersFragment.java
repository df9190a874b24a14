/*
 * Root screen listing the folders that hold songs, built on ToolbarListFragment. The presenter is
 * injected in onCreate, attached and asked for folders when the view exists, and detached when the
 * view is destroyed. Its showFolders result fills the adapter, and tapping a folder replaces the
 * screen with that folder's songs.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.DaggerMusicFoldersComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.PlaylistsModule;
import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.model.Folder;
import com.zenlavex.player.freemusic.ui.adapter.MusicFolderAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Root screen listing the folders that hold songs, with their song counts. Tapping a folder opens
 * its songs.
 */
public class MusicFoldersFragment extends ToolbarListFragment implements MusicFoldersModel.FoldersView {
  @Inject
  MusicFoldersModel presenter;

  private MusicFolderAdapter adapter;

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    // Injection builds a component from the app-wide one and fills presenter before anything else
    // uses it.
    DaggerMusicFoldersComponent.builder().setComponent(appComponent).setModule(new PlaylistsModule()).build().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    adapter = new MusicFolderAdapter(new MusicFolderAdapter.OnFolderClickListener() {
      @Override
      public void onFolderClick(Folder folder) {
        // Added to the back stack, so back returns to this folder list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SongsFolderFragment.newInstance(folder.path))
                .addToBackStack(null).commit();
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Hands the adapter to the base class to set up the list.
    setupScreen(adapter);

    // Attached before loadFolders so the result can reach showFolders.
    presenter.attachView(this);
    presenter.loadFolders();
  }

  @Override
  void setupActionBar(ActionBar ab) {
    // Uses the menu icon instead of the back arrow, matching the other root screens.
    ab.setHomeAsUpIndicator(R.drawable.ic_menu);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.folders);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the attachView in onViewCreated, so a rebuilt view attaches again.
    presenter.detachView();
  }

  @Override
  public void showFolders(List<Folder> folders) {
    // Calls the base class's showList before the folders are handed to the adapter.
    showList();
    adapter.setFolders(folders);
  }
}
