/*
 * Links the sliding quick-controls panel to RxBus. Each Track the player posts is checked on the
 * main thread, and panel state changes are broadcast as a Message. The subscription is filed under
 * this listener, so RxBus.unregister with this instance ends it.
 */
package com.zenlavex.player.freemusic;

import android.os.Message;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zenlavex.player.freemusic.model.Track;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Listens to the quick-controls panel: posts a Message on RxBus whose what is 1 while the panel is
 * expanded and 0 once it is collapsed, and collapses the panel when the queue was cleared.
 */
public class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public PanelSlideListener(final SlidingUpPanelLayout panelLayout) {
        // Track events are handled on the main thread because setPanelState changes views.
        Subscription subscription = RxBus.getInstance().observe(Track.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Track>() {
                    @Override
                    public void call(Track track) {
                        // Checks the player's current song, not the Track's fields; clearQueue
                        // leaves no current song, so the panel collapses.
                        if (MusicPlayer.getCurrentSong() == null) {
                            panelLayout.setPanelState(PanelState.COLLAPSED);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Without an error handler, an error on the stream would be thrown as
                    // OnErrorNotImplementedException; here it is dropped.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxBus.getInstance().addSubscription(this, subscription);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        // Taken from Message's pool; states other than expanded and collapsed, such as dragging,
        // post nothing.
        Message msg = Message.obtain();
        if (newState == PanelState.EXPANDED) {
            msg.what = 1;
        } else if (newState == PanelState.COLLAPSED) {
            msg.what = 0;
        } else {
            return;
        }
        RxBus.getInstance().post(msg);
    }
}
