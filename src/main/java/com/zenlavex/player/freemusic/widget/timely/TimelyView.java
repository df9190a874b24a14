/*
 * setDigit redraws only when the value changes. onDraw sizes the text to the view's height each
 * time, so the digit scales with layout.
 */
package com.zenlavex.player.freemusic.widget.timely;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one digit of a time.
 */
public class TimelyView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0 and is drawn with String.valueOf, so any int shows as its text.
     */
    private int digit;

    public TimelyView(Context context) {
        this(context, null);
    }

    public TimelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDigit(int digit) {
        if (this.digit != digit) {
            this.digit = digit;
            invalidate();
        }
    }

    public int getDigit() {
        return digit;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(getHeight() * 0.8f);
        // ascent is negative, so this moves the baseline down to centre the glyph: ascent -60 and
        // descent 15 put it 22.5 px below the middle.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(String.valueOf(digit), getWidth() / 2f, y, paint);
    }
}
