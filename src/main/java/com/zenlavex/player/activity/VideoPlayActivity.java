/*
 * Full-screen player: it sets up the AppConfig view from the extras bundle and starts at once. It
 * pauses when the activity leaves the foreground and releases every player on destroy. As the
 * player's event listener, it closes on completion and shows a toast on error.
 */
package com.zenlavex.player.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.zenlavex.player.R;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.player.AppConfig;
import com.zenlavex.player.player.PlayerEventListener;
import com.zenlavex.player.player.PlayerHolder;
import com.zenlavex.player.util.ToastUtil;

/**
 * Plays the VideoBean passed as DATA, or the online movie passed as URL.
 */
public class VideoPlayActivity extends BaseActivity implements PlayerEventListener {
    private AppConfig player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        player = (AppConfig) findViewById(R.id.video_player);
        player.setPlayerEventListener(this);
        // A VideoBean under "DATA" takes precedence; the "URL" string is used only when it is
        // absent.
        VideoBean videoBean = intentBundle.getParcelable("DATA");
        if (videoBean != null) {
            // A locked video lives at newPath until it is unlocked.
            player.setUp(videoBean.privateFile ? videoBean.newPath : videoBean.videoPath, videoBean.videoName);
        } else {
            String url = intentBundle.getString("URL");
            // No name comes with a URL, so the URL is also shown as the title.
            player.setUp(url, url);
        }
        player.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only paused here; no onResume in this class restarts it.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player PlayerHolder holds, not only this one.
        PlayerHolder.releaseAll();
        super.onDestroy();
    }

    @Override
    public void onPlayerEvent(int state, String msg, int playerId, Object... obj) {
        switch (state) {
            // End of playback closes the screen, an error only shows its message and the screen
            // stays open, and every other state is ignored.
            case AppConfig.STATE_COMPLETE:
                finish();
                break;
            case AppConfig.STATE_ERROR:
                ToastUtil.show(msg);
                break;
            default:
                break;
        }
    }
}
