/*
 * Binds PlayqueueDialog's view fields to views found by id under source, and sends clicks on the
 * play-mode icon and the clear-all icon to the dialog's handlers. The constructor does all
 * binding, and unbind later clears the fields and listeners; a binding can be unbound only once.
 */
package com.zenlavex.player.freemusic.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlavex.player.R;

public class PlayqueueDialog_ViewBinding<T extends PlayqueueDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View playModeView;

  private View clearAllView;

  @UiThread
  public PlayqueueDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so the layout must contain every
    // bound id.
    target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_play_mode, "field 'tvPlayMode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'ivPlayMode' and method 'onPlayModeClick'");
    target.ivPlayMode = Utils.castView(view, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
    playModeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap runs onPlayModeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_all, "field 'clearAll' and method 'onClearAllClick'");
    target.clearAll = Utils.castView(view, R.id.clear_all, "field 'clearAll'", ImageView.class);
    clearAllView = view;
    // The same debouncing applies to clear-all, so one quick double tap clears once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearAllClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_songs, "field 'recyclerView'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPlayMode = null;
    target.ivPlayMode = null;
    target.clearAll = null;
    target.recyclerView = null;
    target.root = null;

    // Listeners are removed through the saved views, so the views stop calling into the dialog
    // after unbind.
    playModeView.setOnClickListener(null);
    playModeView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;

    this.target = null;
  }
}
