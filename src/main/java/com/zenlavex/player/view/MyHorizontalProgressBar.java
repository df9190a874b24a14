/*
 * Custom horizontal bar drawing a secondary track and a primary progress fill as rounded
 * rectangles scaled to the view width. Values come from XML attributes and from the int or
 * fraction setters, which clamp into 0..maxValue and invalidate so onDraw repaints. A color of 0
 * turns off drawing of that layer.
 */
package com.zenlavex.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenlavex.player.PlayerStyleables;

public class MyHorizontalProgressBar extends View {
    private Paint paint = new Paint();
    /**
     * When true, the secondary layer fills the full width as a background track instead of showing
     * secondaryProgress.
     */
    private boolean rounded = true;
    private RectF rect = new RectF();
    /**
     * Only set from XML, default 0; scaleToWidth divides by it and the setters clamp to it.
     */
    private int maxValue;
    private int progress;
    private int secondaryProgress;
    private int progressColor;
    private int secondaryProgressColor;
    private int cornerRadius;

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Without attrs every value keeps its default and both colors stay 0, so nothing is drawn.
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, PlayerStyleables.StyleableAttrs.MyHorizontalProgressBar);
            // Indexes 0 to 6 are read in the order of this view's styleable array.
            maxValue = styledAttributes.getInt(0, 0);
            progress = styledAttributes.getInt(1, 0);
            secondaryProgress = styledAttributes.getInt(2, 0);
            rounded = styledAttributes.getBoolean(3, true);
            cornerRadius = styledAttributes.getDimensionPixelSize(4, 0);
            progressColor = styledAttributes.getColor(5, 0);
            secondaryProgressColor = styledAttributes.getColor(6, 0);
            styledAttributes.recycle();

        }
        initPaint();
    }

    private float scaleToWidth(float value) {
        // Maps a value to pixels: with width 200 and max 100, value 25 gives 50.
        return getWidth() * value / maxValue;

    }

    private void initPaint() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getSecondaryProgress() {
        return this.secondaryProgress;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The secondary layer is drawn first so the primary fill paints over it.
        if (secondaryProgressColor != 0) {
            paint.setColor(secondaryProgressColor);

            if (rounded) {
                rect.set(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            } else {
                // A zero value skips drawing instead of painting an empty rectangle.
                if (secondaryProgress != 0) {
                    rect.set(0, 0, scaleToWidth(secondaryProgress), getHeight());
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                }
            }
        }

        if (progressColor != 0) {
            paint.setColor(progressColor);

            if (progress != 0) {
                rect.set(0, 0, scaleToWidth(progress), getHeight());
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        }
    }

    public void setProgress(float progress) {
        // Takes a fraction of maxValue: 0.5 with max 100 becomes 50, and the int overload clamps,
        // so 1.5 becomes 100.
        setProgress((int) (progress * maxValue));
    }
    public void setProgress(int progress) {
        // Out-of-range values are clamped, not rejected; invalidate schedules a redraw.
        if (progress > maxValue) progress = maxValue;
        else if (progress < 0) progress = 0;
        this.progress = progress;
        invalidate();
    }

    public void setSecondaryProgress(float secondaryProgress) {
        setSecondaryProgress((int) (secondaryProgress * maxValue));
    }
    public void setSecondaryProgress(int secondaryProgress) {
        if (secondaryProgress > maxValue) secondaryProgress = maxValue;
        else if (secondaryProgress < 0) secondaryProgress = 0;
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setSecondaryProgressColor(int color){
        // Unlike the progress setters this does not invalidate, so the new color appears only on
        // the next redraw.
        this.secondaryProgressColor = color;
    }
}
