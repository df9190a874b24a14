/*
 * Mini player controls: when the view is created it binds the widgets, makes the top bar the
 * sliding panel's drag handle, and starts two update paths. Every Track event on RxBus refreshes
 * the song info and, when the song changes, the album art and a lyric request. A handler loop
 * redraws progress, lyric position, elapsed time and play state every quarter second. The
 * presenter lives from onCreate to onDestroy and answers through showLyric or showNoLyric. The
 * loop and the bus subscription stop in onDestroyView, before the views are unbound.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerSongControlsComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.SongDetailModule;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.dialogs.CreatePlaylistDialog;
import com.zenlavex.player.freemusic.ui.dialogs.PlayqueueDialog;
import com.zenlavex.player.freemusic.util.ListenerUtil;
import com.zenlavex.player.freemusic.widget.ForegroundImageView;
import com.zenlavex.player.freemusic.widget.LyricView;
import com.zenlavex.player.freemusic.widget.PlayPauseView;
import com.zenlavex.player.freemusic.widget.timely.TimelyView;

import net.steamcrafted.materialiconlib.MaterialIconView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The quick controls in the sliding panel: the playing song, play/pause, previous/next, the
 * favourite heart, the play queue, progress, elapsed time and the song's lyrics.
 */
public class SongControlsFragment extends Fragment implements SongDetailContract.View {
  /**
   * Milliseconds between progress refreshes, so there are four redraws a second.
   */
  private static final int UPDATE_INTERVAL = 250;

  /**
   * These fields are assigned by ButterKnife.bind in onCreateView and cleared by unbind in
   * onDestroyView; code that may run after that checks a field for null first.
   */
  View topContainer;
  ProgressBar mProgress;
  PlayPauseView mPlayPauseView;
  TextView mTitle;
  TextView mArtist;
  ForegroundImageView mAlbumArt;
  MaterialIconView previous;
  MaterialIconView next;
  MaterialIconView favorite;
  MaterialIconView iconPlayQueue;
  LyricView mLyricView;
  ImageView popupMenu;
  SeekBar mSeekBar;
  TimelyView timelyView11;
  TimelyView timelyView12;
  TimelyView timelyView13;
  TimelyView timelyView14;
  TimelyView timelyView15;
  TextView hourColon;
  TextView minuteColon;
  LinearLayout songElapsedTime;

  /**
   * Attached in onCreate and detached in onDestroy, so it outlives the view; its callbacks must
   * therefore check for a missing view.
   */
  SongDetailContract.Presenter presenter;

  private Unbinder unbinder;
  /**
   * A Handler made on the main thread, so updateProgress always runs on the UI thread.
   */
  private final Handler handler = new Handler();
  // the song whose lyric was asked for last
  private Song lyricSong;

  /**
   * The loop keeps running by posting itself again at the end; if the views are already unbound it
   * returns without posting, which ends the loop.
   */
  private final Runnable updateProgress = new Runnable() {
    @Override
    public void run() {
      if (mProgress == null) return;
      // One position read feeds all the widgets, so the progress bar, seek bar, lyric and clock
      // stay in step within a refresh.
      int position = MusicPlayer.position();
      mProgress.setProgress(position);
      mSeekBar.setProgress(position);
      mLyricView.setCurrentTime(position);
      // The position is in milliseconds and is turned into whole seconds here; for example, 65400
      // ms becomes 65 s, shown as 1:05.
      showElapsedTime(position / 1000);
      // Play state is refreshed on every tick too, so changes made outside this screen show within
      // one interval.
      mPlayPauseView.setPlaying(MusicPlayer.isPlaying());
      handler.postDelayed(this, UPDATE_INTERVAL);
    }
  };

  private void injectDependencies() {
    ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
    DaggerSongControlsComponent.builder().setComponent(appComponent).setModule(new SongDetailModule()).build().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is attached here rather than with the view, so it stays attached across view
    // recreation until onDestroy.
    injectDependencies();
    presenter.attachView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_song_controls, container, false);
    // The Unbinder is kept so that onDestroyView can release the bindings.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // the bar with title and play/pause is the panel's handle: dragging or tapping it slides the panel
    SlidingUpPanelLayout panel = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
    // If the activity has no sliding layout, nothing is made draggable and the rest still works.
    if (panel != null) panel.setDragView(topContainer);
    // The clock digits take the title's current text colour, so they follow whatever theme was
    // applied to the title.
    int textColor = mTitle.getCurrentTextColor();
    for (TimelyView t : new TimelyView[]{timelyView11, timelyView12, timelyView13, timelyView14, timelyView15}) {
      t.setTextColor(textColor);
    }
    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the progress set by updateProgress every tick also fires this
        // listener, but with fromUser false.
        if (fromUser) {
          MusicPlayer.seekTo(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    popupMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPopupMenu();
      }
    });

    // Filled once now, because no Track event may arrive for the song already playing.
    updateSongInfo();
    // Track events are delivered on the main thread because updateSongInfo touches views.
    Subscription subscription = RxBus.getInstance().observe(Track.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Track>() {
      @Override
      public void call(Track track) {
        updateSongInfo();
      }
    }, new Action1<Throwable>() {
      // Errors are swallowed, so the stream does not crash the app.
      @Override
      public void call(Throwable throwable) {
      }
    });
    // Registered under this fragment, so unregister(this) in onDestroyView ends it.
    RxBus.getInstance().addSubscription(this, subscription);
    // Starts the progress loop at once instead of waiting one interval.
    handler.post(updateProgress);
  }

  /**
   * The popup menu adds the playing song to a new playlist.
   */
  private void showPopupMenu() {
    PopupMenu menu = new PopupMenu(getActivity(), popupMenu);
    menu.getMenu().add(R.string.music_add_to_new_playlist);
    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // The song is read at click time, not when the menu opened, and with no song the click
        // does nothing but still counts as handled.
        Song song = MusicPlayer.getCurrentSong();
        if (song != null) {
          CreatePlaylistDialog.createForSong(song).show(getFragmentManager(), "create_playlist");
        }
        return true;
      }
    });
    menu.show();
  }

  /**
   * Shows the playing song (or nothing) and asks for its lyric when the song changed.
   */
  private void updateSongInfo() {
    // Bus events can arrive after unbind; a null title means the views are gone.
    if (mTitle == null) return;
    Song song = MusicPlayer.getCurrentSong();
    int duration = MusicPlayer.duration();
    // Both bars get the player's duration as their maximum, so positions from MusicPlayer.position
    // map straight onto them.
    mProgress.setMax(duration);
    mSeekBar.setMax(duration);
    mPlayPauseView.setPlaying(MusicPlayer.isPlaying());
    // With no song, every field is reset, and lyricSong is cleared so the next song always counts
    // as new.
    if (song == null) {
      mTitle.setText("");
      mArtist.setText("");
      favorite.setImageResource(R.drawable.ic_heart_off);
      mAlbumArt.setImageResource(R.drawable.album_default);
      mLyricView.setLyric(null);
      lyricSong = null;
      return;
    }
    mTitle.setText(song.title);
    mArtist.setText(song.artist);
    showFavorite(MusicPlayer.isFavorite(song.id));
    // The check is by reference: only a different Song object reloads the art and the lyric, so
    // repeated Track events for the same object do not refetch them.
    if (song != lyricSong) {
      lyricSong = song;
      // The album art URL is taken from the player, not from the song, and is encoded through
      // ListenerUtil before Glide loads it; on error the default art is shown.
      Glide.with(this).load(ListenerUtil.encodeUrl(MusicPlayer.getAlbumArtUrl()))
              .error(R.drawable.album_default).dontAnimate().into(mAlbumArt);
      // The old lyric is cleared first, so it is not shown against the new song while the request
      // runs.
      mLyricView.setLyric(null);
      presenter.loadLyric(song.title, duration);
    }
  }

  private void showFavorite(boolean isFavorite) {
    favorite.setImageResource(isFavorite ? R.drawable.ic_heart_on : R.drawable.ic_heart_off);
    // Selected state mirrors the icon, so a selector-based style would match it too.
    favorite.setSelected(isFavorite);
  }

  /**
   * h:mm:ss in the five digits; the hour and its colon only from one hour on.
   */
  private void showElapsedTime(int seconds) {
    // For example, 3725 s gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05; with 125 s the
    // hour digit and its colon are hidden, leaving 02:05.
    int hours = seconds / 3600;
    int minutes = seconds / 60 % 60;
    int secs = seconds % 60;
    int hourVisibility = hours > 0 ? View.VISIBLE : View.GONE;
    timelyView11.setVisibility(hourVisibility);
    hourColon.setVisibility(hourVisibility);
    // Only the last hour digit is shown, so 10 hours and more wrap around.
    timelyView11.setDigit(hours % 10);
    timelyView12.setDigit(minutes / 10);
    timelyView13.setDigit(minutes % 10);
    timelyView14.setDigit(secs / 10);
    timelyView15.setDigit(secs % 10);
  }

  @Override
  public void showLyric(String lrc) {
    // The presenter outlives the view, so a lyric can arrive after unbind and is then dropped.
    if (mLyricView == null) return;
    mLyricView.setLyric(lrc);
    // Jumps straight to the current position instead of waiting for the next progress tick.
    mLyricView.setCurrentTime(MusicPlayer.position());
  }

  @Override
  public void showNoLyric() {
    if (mLyricView != null) mLyricView.setLyric(null);
  }

  void onPlayPauseClick() {
    MusicPlayer.playOrPause();
    // The icon is updated at once, without waiting for the next tick.
    mPlayPauseView.setPlaying(MusicPlayer.isPlaying());
  }

  void onPreviousClick() {
    MusicPlayer.previous();
  }

  void onNextClick() {
    MusicPlayer.next();
  }

  void onFavoriteClick() {
    Song song = MusicPlayer.getCurrentSong();
    if (song == null) return;
    // toggleFavorite's return value gives the new state, which drives the heart directly.
    showFavorite(MusicPlayer.toggleFavorite(song.id));
  }

  void onPlayQueueClick() {
    new PlayqueueDialog().show(getFragmentManager(), "playqueue");
  }

  void onUpIndicatorClick() {
    // Assumes the activity has a sliding layout; unlike onViewCreated, there is no null check
    // here.
    SlidingUpPanelLayout panel = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
    panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The loop is stopped before unbinding, so no tick sees views that are being torn down.
    handler.removeCallbacks(updateProgress);
    // Ends the Track subscription registered in onViewCreated.
    RxBus.getInstance().unregister(this);
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detached only here, matching the attach in onCreate.
    presenter.detachView();
  }
}
