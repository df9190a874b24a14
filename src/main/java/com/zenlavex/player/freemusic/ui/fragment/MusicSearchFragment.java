/*
 * Search screen laid over the current one. Each change of the text passes the whole current text
 * to the presenter, which answers through showSearchResult into a marking SongListAdapter. The
 * presenter is attached before the text listener is added and detached with the view, and the
 * activity's search menu item is hidden while the screen is shown.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.DaggerMusicSearchComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.MusicSearchModule;
import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.util.ThemeUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Laid over the current screen by MusicMainActivity's search action. Each change of the text
 * searches the songs by title, artist and album; back returns to the screen below.
 */
public class MusicSearchFragment extends Fragment implements MusicSearchContract.View {
  /**
   * Looked up by hand in onCreateView; they stay valid only while the view exists.
   */
  RecyclerView recyclerView;
  EditText searchInput;
  Toolbar toolbar;

  @Inject
  MusicSearchContract.Presenter presenter;

  private SongListAdapter adapter;

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerMusicSearchComponent.builder().setComponent(appComponent).setModule(new MusicSearchModule()).build().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    setHasOptionsMenu(true);
    // Made once in onCreate, so results survive a rebuilt view; tapping a result plays the result
    // list from that row.
    adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, "navigate_all_song", true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_music_search, container, false);
    recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
    searchInput = (EditText) v.findViewById(R.id.search_input);
    toolbar = (Toolbar) v.findViewById(R.id.toolbar);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ATE.apply(this, ThemeUtil.getThemeColor(getActivity()));

    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    // The title is hidden, leaving room for the search input in the toolbar.
    ab.setDisplayShowTitleEnabled(false);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    // Attached before the listener exists, so the first keystroke already has a view to answer to.
    presenter.attachView(this);
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every edit, including one that clears the text, passing the full text rather
        // than the change.
        presenter.search(s.toString());
      }
    });
    // Focus goes to the input so typing can start right away.
    searchInput.requestFocus();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
  }

  /**
   * Search is already open, so the activity's search action is hidden here.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem search = menu.findItem(R.id.action_search);
    // The menu may lack the item, in which case nothing is hidden; setHasOptionsMenu in onCreate
    // is what makes this method run.
    if (search != null) {
      search.setVisible(false);
    }
  }

  @Override
  public void showSearchResult(List<Song> songs) {
    adapter.setSongs(songs);
  }
}
