/*
 * Binds a SongsFolderFragment's recycler view and toolbar from an inflated layout and clears both
 * in unbind. It throws if the layout lacks either id or if unbind runs twice.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

public class SongsFolderFragment_ViewBinding<T extends SongsFolderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SongsFolderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", FastScrollRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar = null;

    // Nulling target last is what makes a repeated unbind hit the IllegalStateException check
    // above.
    this.target = null;
  }
}
