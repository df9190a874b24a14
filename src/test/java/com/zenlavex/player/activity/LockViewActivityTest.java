/*
 * Drives the pattern lock screen with synthetic touches through three modes in one ordered test:
 * first-time setup opened from the private folder button, unlocking with the stored pattern, and a
 * reset. open() passes its bundle under "intentData", and draw() turns cell numbers into a single
 * gesture. The parts depend on each other through PasswordStore, because the pattern saved during
 * setup is the one the unlock must match.
 */
package com.zenlavex.player.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zenlavex.player.*;
import com.zenlavex.player.patternview.PatternView;
import com.zenlavex.player.util.PasswordStore;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

public class LockViewActivityTest extends VideoTestKit {

    private static LockViewActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockViewActivity.class).putExtra("intentData", extras);
        return Robolectric.buildActivity(LockViewActivity.class, intent).setup().get();
    }

    /** Drags a finger through the cells (0-8, row by row) of the pattern view. */
    private static void draw(LockViewActivity activity, int... cells) {
        PatternView view = (PatternView) activity.findViewById(R.id.patternView);
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        // Runs one step past the last cell so the finger lifts there, with Math.min keeping the
        // index in range. For cells 0,1,2 the events are DOWN on 0, MOVE on 1, MOVE on 2 and UP on
        // 2.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Each touch hits the centre of its cell: the column is cell % 3 and the row is cell /
            // 3, so cell 5 lands at (2.5w, 1.5h).
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
        }
        idle();
    }

    @Test
    public void setVerifyAndResetPattern() {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        main.findViewById(R.id.private_folder).performClick();
        LockViewActivity lock = open(started(main, LockViewActivity.class));
        assertEquals("Draw a pattern", text(lock, R.id.tv_notice));
        draw(lock, 0, 1, 2);
        assertEquals("Pattern is too short", ShadowToast.getTextOfLatestToast());
        draw(lock, 0, 1, 2, 5);
        assertEquals("Confirm your pattern", text(lock, R.id.tv_notice));
        draw(lock, 0, 1, 2, 4);
        assertEquals("Wrong,try Again", ShadowToast.getTextOfLatestToast());
        assertNull(PasswordStore.getPassword());
        // After a mismatch both steps start again, so the pattern is drawn once as a new pattern
        // and once to confirm it; the store keeps it as its cells joined by "&".
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertEquals("0&1&2&5", PasswordStore.getPassword());
        assertTrue(started(lock, LocalVideoListActivity.class).getBoolean("PRIVATE_FOLDER"));

        lock = open(null);
        assertEquals("Draw your pattern", text(lock, R.id.tv_notice));
        draw(lock, 2, 1, 0, 3);
        assertEquals("Wrong,try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(started(lock, LocalVideoListActivity.class).getBoolean("PRIVATE_FOLDER"));

        Bundle reset = new Bundle();
        reset.putBoolean("RESET", true);
        lock = open(reset);
        // 6 -> 8 links the skipped 7.
        draw(lock, 6, 8, 4, 0);
        // This five-cell draw matches the gesture just made, so it confirms the new pattern, and a
        // reset ends by finishing the screen.
        draw(lock, 6, 7, 8, 4, 0);
        assertEquals("6&7&8&4&0", PasswordStore.getPassword());
        assertTrue(lock.isFinishing());
    }
}
