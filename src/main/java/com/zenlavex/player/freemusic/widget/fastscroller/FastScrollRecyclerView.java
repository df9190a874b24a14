/*
 * draw paints a thumb whose height on screen follows the scroll offset. onInterceptTouchEvent
 * claims a touch that starts in the right-edge strip, and onTouchEvent then maps the finger's
 * height to an adapter position until the finger lifts. dragging is the state shared by the two
 * touch methods.
 */
package com.zenlavex.player.freemusic.widget.fastscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * A RecyclerView with a scroll thumb at its right edge; dragging along that edge jumps through the
 * list.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth;
    private final int thumbHeight;
    private final int touchWidth;
    private boolean dragging;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // A thumb 6 dp wide and 48 dp tall, and a 24 dp touch strip, all in pixels.
        thumbWidth = (int) (6 * density);
        thumbHeight = (int) (48 * density);
        touchWidth = (int) (24 * density);
        thumbPaint.setColor(ThemeUtil.getAccentColor(context));
    }

    private int scrollRange() {
        // Content height minus visible height; 0 or less means the whole list fits, so neither
        // thumb nor drag is offered.
        return computeVerticalScrollRange() - computeVerticalScrollExtent();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int range = scrollRange();
        if (range <= 0) return;
        // Height 1000, thumb 48 and offset 500 of range 1000 give top = 952 * 0.5 = 476.
        float top = (getHeight() - thumbHeight) * (float) computeVerticalScrollOffset() / range;
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, thumbPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && e.getX() >= getWidth() - touchWidth && scrollRange() > 0) {
            // Once intercepted, this down event and the rest of the gesture go to onTouchEvent
            // instead of the children.
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollToFraction(e.getY() / getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private void scrollToFraction(float fraction) {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        float f = Math.max(0f, Math.min(1f, fraction));
        // Clamped, so a finger above or below the view maps to the first or last row; 101 items at
        // half height go to position 50.
        scrollToPosition((int) (f * (adapter.getItemCount() - 1)));
        invalidate();
    }
}
