/*
 * Assigns MusicMainActivity's three @BindView fields by view id from the source view, failing
 * through findRequiredViewAsType when a view is missing or of the wrong type; unbind nulls them
 * again.
 */
package com.zenlavex.player.freemusic.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenlavex.player.R;

public class MusicMainActivity_ViewBinding<T extends MusicMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MusicMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'panelLayout'", SlidingUpPanelLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once: it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.panelLayout = null;
    target.navigationView = null;
    target.mDrawerLayout = null;

    this.target = null;
  }
}
