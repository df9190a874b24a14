/*
 * Connects a SongControlsFragment's view fields and click handlers to views in an inflated layout,
 * and later takes them apart again. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. Six of the views also get a debouncing click listener that forwards
 * to one of the fragment's handler methods, and those views are remembered in private fields. The
 * unbind method clears the fragment's view fields, removes the six listeners and drops the
 * fragment reference, so it can run only once per binding.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.widget.ForegroundImageView;
import com.zenlavex.player.freemusic.widget.LyricView;
import com.zenlavex.player.freemusic.widget.PlayPauseView;
import com.zenlavex.player.freemusic.widget.timely.TimelyView;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class SongControlsFragment_ViewBinding<T extends SongControlsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value marks a binding that has
   * already been undone.
   */
  protected T target;

  /**
   * Each of these six fields holds a view whose click listener was set in the constructor, kept
   * only so unbind can remove that listener.
   */
  private View playPauseTarget;

  private View previousTarget;

  private View nextTarget;

  private View favoriteTarget;

  private View playQueueTarget;

  private View upIndicatorTarget;

  @UiThread
  public SongControlsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes the description if the id is
    // absent from source, so a layout missing any of these views fails here rather than later with
    // a null field.
    target.topContainer = Utils.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.song_progress_normal, "field 'mProgress'", ProgressBar.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a PlayPauseView and throws if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPauseView' and method 'onPlayPauseClick'");
    target.mPlayPauseView = Utils.castView(view, R.id.play_pause, "field 'mPlayPauseView'", PlayPauseView.class);
    playPauseTarget = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs on the
    // main thread. That flag is shared by all such listeners, so a burst of taps across these
    // buttons runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mArtist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'mArtist'", TextView.class);
    target.mAlbumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'mAlbumArt'", ForegroundImageView.class);
    view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onPreviousClick'");
    target.previous = Utils.castView(view, R.id.previous, "field 'previous'", MaterialIconView.class);
    previousTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", MaterialIconView.class);
    nextTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.heart, "field 'favorite' and method 'onFavoriteClick'");
    target.favorite = Utils.castView(view, R.id.heart, "field 'favorite'", MaterialIconView.class);
    favoriteTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_play_queue, "field 'iconPlayQueue' and method 'onPlayQueueClick'");
    target.iconPlayQueue = Utils.castView(view, R.id.ic_play_queue, "field 'iconPlayQueue'", MaterialIconView.class);
    playQueueTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayQueueClick();
      }
    });
    target.mLyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view, "field 'mLyricView'", LyricView.class);
    target.popupMenu = Utils.findRequiredViewAsType(source, R.id.popup_menu, "field 'popupMenu'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_song_touch, "field 'mSeekBar'", SeekBar.class);
    // The five TimelyView fields and the two colon TextViews after them are bound as fields only,
    // with no click handling.
    target.timelyView11 = Utils.findRequiredViewAsType(source, R.id.timelyView11, "field 'timelyView11'", TimelyView.class);
    target.timelyView12 = Utils.findRequiredViewAsType(source, R.id.timelyView12, "field 'timelyView12'", TimelyView.class);
    target.timelyView13 = Utils.findRequiredViewAsType(source, R.id.timelyView13, "field 'timelyView13'", TimelyView.class);
    target.timelyView14 = Utils.findRequiredViewAsType(source, R.id.timelyView14, "field 'timelyView14'", TimelyView.class);
    target.timelyView15 = Utils.findRequiredViewAsType(source, R.id.timelyView15, "field 'timelyView15'", TimelyView.class);
    target.hourColon = Utils.findRequiredViewAsType(source, R.id.hour_colon, "field 'hourColon'", TextView.class);
    target.minuteColon = Utils.findRequiredViewAsType(source, R.id.minute_colon, "field 'minuteColon'", TextView.class);
    target.songElapsedTime = Utils.findRequiredViewAsType(source, R.id.song_elapsedtime, "field 'songElapsedTime'", LinearLayout.class);
    // The upIndicator view has no matching field; it is looked up only to attach
    // onUpIndicatorClick, so its view is kept solely in upIndicatorTarget.
    view = Utils.findRequiredView(source, R.id.upIndicator, "method 'onUpIndicatorClick'");
    upIndicatorTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpIndicatorClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topContainer = null;
    target.mProgress = null;
    target.mPlayPauseView = null;
    target.mTitle = null;
    target.mArtist = null;
    target.mAlbumArt = null;
    target.previous = null;
    target.next = null;
    target.favorite = null;
    target.iconPlayQueue = null;
    target.mLyricView = null;
    target.popupMenu = null;
    target.mSeekBar = null;
    target.timelyView11 = null;
    target.timelyView12 = null;
    target.timelyView13 = null;
    target.timelyView14 = null;
    target.timelyView15 = null;
    target.hourColon = null;
    target.minuteColon = null;
    target.songElapsedTime = null;

    // Removing the listeners stops the views from calling back into the fragment through the
    // captured reference once the bindings are gone.
    playPauseTarget.setOnClickListener(null);
    playPauseTarget = null;
    previousTarget.setOnClickListener(null);
    previousTarget = null;
    nextTarget.setOnClickListener(null);
    nextTarget = null;
    favoriteTarget.setOnClickListener(null);
    favoriteTarget = null;
    playQueueTarget.setOnClickListener(null);
    playQueueTarget = null;
    upIndicatorTarget.setOnClickListener(null);
    upIndicatorTarget = null;

    // Nulled last, after every field and listener is cleared, so it is the marker checked at the
    // top of this method.
    this.target = null;
  }
}
