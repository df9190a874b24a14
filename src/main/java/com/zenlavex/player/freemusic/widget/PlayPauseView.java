/*
 * setPlaying stores the state and redraws only on a change. onDraw scales a circle and icon to the
 * smaller side, so a non-square view still gets a round button centred in it.
 */
package com.zenlavex.player.freemusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * A round button that draws a play triangle, or two pause bars while playing.
 */
public class PlayPauseView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean playing;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(ThemeUtil.getAccentColor(context));
        iconPaint.setColor(Color.WHITE);
    }

    public void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            // The description names the action a tap would take. It is set only on a change, so
            // none exists before setPlaying(true).
            setContentDescription(playing ? "Pause" : "Play");
            invalidate();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        float cx = w / 2;
        float cy = h / 2;
        canvas.drawCircle(cx, cy, size / 2, circlePaint);
        // For a 100x100 view: circle radius 50 at (50,50) and s = 25. The pause bars span x 30-45
        // and 55-70 over y 25-75, and the triangle is (35,25), (75,50), (35,75).
        float s = size / 4;
        if (playing) {
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.2f, cy + s, iconPaint);
            canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.8f, cy + s, iconPaint);
        } else {
            path.reset();
            path.moveTo(cx - s * 0.6f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.6f, cy + s);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
