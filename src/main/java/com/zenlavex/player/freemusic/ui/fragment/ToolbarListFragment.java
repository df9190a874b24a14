/*
 * Base for list screens whose layout carries its own toolbar. onCreateView inflates the list
 * layout and keeps the toolbar, and a subclass then calls setupScreen to theme it, install it as
 * the host's action bar and attach the adapter with dividers. Each visible resume reinstalls the
 * toolbar, and onDestroyView drops the reference.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.freemusic.widget.DividerItemDecoration;

/**
 * A screen of fragment_list_layout: its own toolbar as the action bar over a divided list.
 */
public abstract class ToolbarListFragment extends RecyclerListFragment {
  /**
   * Set in onCreateView and cleared in onDestroyView; null means there is no view to install.
   */
  Toolbar toolbar;

  /**
   * Sets the title and home button of the action bar made from the toolbar.
   */
  abstract void setupActionBar(ActionBar ab);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflateList(inflater, container, R.layout.fragment_list_layout, R.id.recyclerview);
    toolbar = (Toolbar) v.findViewById(R.id.toolbar);
    return v;
  }

  /**
   * Tints the toolbar, makes it the action bar and shows the adapter's rows; for onViewCreated.
   */
  void setupScreen(RecyclerView.Adapter<?> adapter) {
    ATE.apply(this, ThemeUtil.getThemeColor(getActivity()));
    // setupScreen must run after onCreateView, since the toolbar found there is what becomes the
    // action bar.
    setupToolbar();

    setupList(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, true));
  }

  /**
   * Also called by MusicMainActivity when a screen laid over this one (search) is closed, so the
   * toolbar becomes the action bar again.
   */
  @Override
  public void onResume() {
    super.onResume();
    // A hidden fragment must not take the action bar from the visible one, and a null toolbar
    // means the view is gone.
    if (toolbar != null && !isHidden()) {
      setupToolbar();
    }
  }

  private void setupToolbar() {
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    setupActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    toolbar = null;
  }
}
