/*
 * Plays a single video source in a view. The constructor wires the layout's surface, buttons and
 * seek bar to this class as their listener, setUp stores the source, and startPlay leads to
 * prepare, which builds a fresh MediaPlayer whose callbacks drive the state field. onPrepared
 * seeks to the saved position and starts playback, and from then on a Handler runnable refreshes
 * the seek bar, time label and thin bottom line every 500 ms until the state leaves playing.
 * Pause, release and completion store the position per URL through PlayerUtils, and each state
 * change is reported to the PlayerEventListener with the view's id. Surface callbacks may arrive
 * before or after the player exists, so both sides attach the display.
 */
package com.zenlavex.player.player;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.view.MyHorizontalProgressBar;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * The app's video player view: plays one source through a MediaPlayer on a SurfaceView, with a
 * title, play/pause, a seek bar, time labels, and a thin progress line while the controls are
 * hidden. Progress is saved per source through PlayerUtils.
 */
public class AppConfig extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Playback states kept in state; the same values go to the listener as event codes through
     * notifyEvent.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    public static boolean saveProgressEnabled = true;

    // Title -> url, read through PlayerUtils at currentIndex.
    private LinkedHashMap<String, String> sources = new LinkedHashMap<>();
    /**
     * Index into sources for the PlayerUtils lookups; setUp always resets it to 0, with one entry
     * in the map.
     */
    private int currentIndex;
    private int state = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private PlayerEventListener listener;

    private TextView titleText, currentText, totalText;
    private ImageView playButton;
    private SeekBar seekBar;
    private View bottomLayout;
    private MyHorizontalProgressBar bottomProgress;

    private Handler handler = new Handler();
    /**
     * A self-rescheduling tick: each run refreshes the controls and posts itself again 500 ms
     * later only while playing, so any other state ends the loop; the paths that stop playback
     * also remove it, so no pending tick reads a released player.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == STATE_PLAYING) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Inflates the layout into this FrameLayout and registers this object for the surface
     * lifetime, taps on the video and the play button, and seek bar drags.
     */
    public AppConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_player, this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_video_title);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.layout_bottom);
        currentText = (TextView) findViewById(R.id.tv_current);
        totalText = (TextView) findViewById(R.id.tv_total);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        bottomProgress = (MyHorizontalProgressBar) findViewById(R.id.bottom_progress);
    }

    /**
     * Replaces any earlier source with this one. The map key is the title, so the label shows the
     * title. Playback waits for startPlay.
     */
    public void setUp(String url, String title) {
        sources.clear();
        sources.put(title, url);
        currentIndex = 0;
        titleText.setText(PlayerUtils.getKeyAtIndex(sources, currentIndex));
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    private String getCurrentUrl() {
        return PlayerUtils.getValueAtIndex(sources, currentIndex);
    }

    /**
     * Plays the current source. An online source on a network other than Wi-Fi asks first.
     */
    public void startPlay() {
        String url = getCurrentUrl();
        // Only http, https and rtsp URLs count as online; a local path goes straight to prepare.
        boolean online = url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("rtsp://");
        // When PlayerUtils reports no Wi-Fi, the dialog decides: continue calls prepare, and stop
        // does nothing and leaves the state as it was.
        if (online && !PlayerUtils.isWifiConnected(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.player_wifi_tip)
                    .setPositiveButton(R.string.player_wifi_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prepare();
                        }
                    })
                    .setNegativeButton(R.string.player_wifi_stop, null)
                    .show();
            // Returning here keeps the player from preparing before the user answers.
            return;
        }
        prepare();
    }

    private void prepare() {
        // One player at a time: whatever played before is released first.
        PlayerHolder.releaseAll();
        // A new MediaPlayer is built each time, and its listeners are set before prepareAsync so
        // onPrepared and onError cannot be missed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        PlayerHolder.setFirstPlayer(this);
        // PREPARING makes the play button ignore taps until onPrepared or onError.
        state = STATE_PREPARING;
        try {
            mediaPlayer.setDataSource(getCurrentUrl());
        } catch (IOException e) {
            // A source that cannot be set takes the same route as a player error: the ERROR state
            // and a listener event, with no prepare.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        // Without a surface yet, surfaceCreated attaches the display later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.prepareAsync();
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
        // The paused position is stored so a later prepare of this URL seeks back to it.
        PlayerUtils.saveProgress(getContext(), getCurrentUrl(), mediaPlayer.getCurrentPosition());
        handler.removeCallbacks(progressRunnable);
        // One last refresh turns the button icon back to play, since the tick loop is stopped.
        updateProgress();
        notifyEvent(STATE_PAUSED, null);
    }

    /**
     * Called only from PAUSED or from onPrepared, when the player can start. Posting the tick
     * restarts the 500 ms refresh loop.
     */
    private void resume() {
        mediaPlayer.start();
        state = STATE_PLAYING;
        handler.post(progressRunnable);
        notifyEvent(STATE_PLAYING, null);
    }

    /**
     * Saves the position of a started source and frees the MediaPlayer.
     */
    public void release() {
        // The tick is removed first so no refresh runs against the freed player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer == null) {
            return;
        }
        // Only started playback has a meaningful position. PREPARING, ERROR and COMPLETE keep
        // whatever was saved before, which is 0 after a completion.
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            PlayerUtils.saveProgress(getContext(), getCurrentUrl(), mediaPlayer.getCurrentPosition());
        }
        mediaPlayer.release();
        mediaPlayer = null;
        state = STATE_IDLE;
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * Reads the live player, so it runs only while mediaPlayer is set. The seek bar max is the
     * duration in ms, so the position maps to it directly. The bottom line takes a fraction: 30000
     * of 120000 ms gives 0.25, and an unknown duration of 0 or less gives 0.
     */
    private void updateProgress() {
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        seekBar.setProgress(position);
        currentText.setText(PlayerUtils.formatTime(position));
        bottomProgress.setProgress(duration > 0 ? position / (float) duration : 0f);
        playButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * The view id lets one listener tell several players apart. The parameter state shadows the
     * field.
     */
    private void notifyEvent(int state, String msg) {
        if (listener != null) {
            listener.onPlayerEvent(state, msg, getId());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts where this source was left, or from 0 when nothing is saved.
        int savedProgress = PlayerUtils.getSavedProgress(getContext(), getCurrentUrl());
        // seekTo is issued before start, so playback begins at the saved spot, such as 45000 ms.
        if (savedProgress > 0) {
            mp.seekTo(savedProgress);
        }
        // The max is in milliseconds, matching getCurrentPosition, so seek bar progress is a
        // position.
        seekBar.setMax(mp.getDuration());
        totalText.setText(PlayerUtils.formatTime(mp.getDuration()));
        resume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressRunnable);
        state = STATE_COMPLETE;
        // The next play of a finished source starts from the beginning.
        PlayerUtils.saveProgress(getContext(), getCurrentUrl(), 0);
        // This refresh shows the final position and the play icon, since the state is no longer
        // PLAYING.
        updateProgress();
        notifyEvent(STATE_COMPLETE, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressRunnable);
        state = STATE_ERROR;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        notifyEvent(STATE_ERROR, getContext().getString(R.string.player_error));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which would store 0 over the saved position.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100. The bottom line takes a fraction and the seek bar a
        // position: 40 percent of a 120000 ms max gives 48000.
        bottomProgress.setSecondaryProgress(percent / 100f);
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // PLAYING pauses, PAUSED resumes in place and PREPARING ignores the tap. IDLE,
                // COMPLETE or ERROR prepare a new player, which starts at the saved position or at
                // 0.
                if (state == STATE_PLAYING) {
                    pause();
                } else if (state == STATE_PAUSED) {
                    resume();
                    // resume only posts the tick, so this refresh switches the icon to pause at
                    // once.
                    updateProgress();
                } else if (state != STATE_PREPARING) {
                    startPlay();
                }
                break;
            case R.id.surface_view:
                // Hiding the controls leaves the thin progress line at the bottom.
                int visibility = bottomLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
                titleText.setVisibility(visibility);
                playButton.setVisibility(visibility);
                bottomLayout.setVisibility(visibility);
                bottomProgress.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, only the label follows the thumb; the player seeks once, on release.
        if (fromUser) {
            currentText.setText(PlayerUtils.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the tick so it does not move the thumb back under the finger during a drag.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only with a started player. When paused, the tick stays off and the thumb keeps
        // the chosen spot until resume.
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            mediaPlayer.seekTo(seekBar.getProgress());
            if (state == STATE_PLAYING) {
                handler.post(progressRunnable);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so a later prepare can attach the display; a player that already
        // exists gets the surface now.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached so the player does not draw to a destroyed surface.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
