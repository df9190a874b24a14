/*
 * Binds AlbumInfoDetailFragment's toolbar, app bar, play button, album art and list fields to
 * views found by id under source, and routes clicks on the floating play button to onFabPlayClick.
 * unbind then clears every field and the listener; a binding can be unbound only once.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlavex.player.R;

public class AlbumInfoDetailFragment_ViewBinding<T extends AlbumInfoDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the play button so unbind can remove its listener.
   */
  private View fabPlayView;

  @UiThread
  public AlbumInfoDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout without
    // any of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_play, "field 'fabPlay' and method 'onFabPlayClick'");
    target.fabPlay = Utils.castView(view, R.id.fab_play, "field 'fabPlay'", FloatingActionButton.class);
    fabPlayView = view;
    // Debouncing drops a click that arrives before the previous one is handled, so a double tap
    // starts playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabPlayClick();
      }
    });
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'albumArt'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.fabPlay = null;
    target.albumArt = null;
    target.recyclerView = null;

    // The listener is removed through the saved view, so a later click on the button no longer
    // calls into the fragment.
    fabPlayView.setOnClickListener(null);
    fabPlayView = null;

    this.target = null;
  }
}
