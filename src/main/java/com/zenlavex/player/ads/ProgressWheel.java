/*
 * Self-drawn loading spinner: startSpinning posts a runnable that advances the arc's start angle
 * and redraws every frame. stopSpinning clears the flag, drops the pending runnable and redraws
 * once, so onDraw then draws nothing.
 */
package com.zenlavex.player.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of the ad loading overlay: an arc that turns while spinning is on.
 */
public class ProgressWheel extends View {

    /**
     * 12 degrees every 16 ms makes one full turn in 30 frames, about 480 ms.
     */
    private static final int STEP_DEGREES = 12;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private int angle = 0;

    /**
     * It reschedules itself only while spinning is true, so clearing the flag ends the loop even
     * when a run is already queued.
     */
    private final Runnable spinner = new Runnable() {
        @Override
        public void run() {
            if (spinning) {
                angle = (angle + STEP_DEGREES) % 360;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels with the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startSpinning() {
        // The guard keeps a second runnable from being posted, which would double the speed.
        if (!spinning) {
            spinning = true;
            post(spinner);
        }
    }

    public void stopSpinning() {
        spinning = false;
        removeCallbacks(spinner);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        // Insetting by the full stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A 270-degree arc from the current angle leaves a 90-degree gap that appears to rotate.
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
