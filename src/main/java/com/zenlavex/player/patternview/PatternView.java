/*
 * Touch events feed addHit, which maps the finger to a cell with hitCell and appends it through
 * addCell to the ordered list cells. onDraw rings the linked dots and strokes a path through their
 * centres, plus a trailing segment to the finger while drawing is true. The listener only learns
 * that a pattern ended, so it reads the cells back with getPatternString. clearPattern or the next
 * touch-down wipes them.
 */
package com.zenlavex.player.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. Dragging a finger links the dots it passes (a dot skipped over in a straight
 * line is linked too); lifting the finger reports the pattern. Cells are numbered 0-8 row by row.
 */
public class PatternView extends View {

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    /**
     * Linked cells in order; addCell never adds one twice.
     */
    private final List<Integer> cells = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnPatternDetectedListener listener;
    private boolean tactileFeedback = true;
    private boolean drawing;
    /**
     * Last finger point, used for hit tests and the trailing line.
     */
    private float touchX, touchY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.GRAY);
        circlePaint.setColor(Color.GRAY);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        pathPaint.setColor(Color.GRAY);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setPathColor(int color) {
        pathPaint.setColor(color);
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        this.listener = listener;
    }

    /**
     * The linked cells in order, joined with "&", e.g. "0&1&2&5".
     */
    public String getPatternString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                builder.append('&');
            }
            builder.append(cells.get(i));
        }
        return builder.toString();
    }

    public void clearPattern() {
        cells.clear();
        drawing = false;
        invalidate();
    }

    private float cellSize() {
        // A third of the smaller inner side, so the grid stays square.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float gridSize = cellSize() * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - gridSize) / 2;
        return left + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        float gridSize = cellSize() * 3;
        // Centres the grid in the spare space: a 300x400 view without padding has cells of 100, a
        // top offset of 50 and centerY(1) = 200.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - gridSize) / 2;
        return top + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose dot area (a third of the cell around its centre) holds the point, or -1.
     */
    private int hitCell(float x, float y) {
        // The radius is under half a cell, so dot areas never overlap and at most one cell
        // matches; a point between dots hits nothing.
        float radius = cellSize() / 3;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell % 3);
            float dy = y - centerY(cell / 3);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        if (cells.contains(cell)) {
            return;
        }
        if (!cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            // A straight jump over the middle cell (rows, columns, diagonals) links it too.
            int rowSum = last / 3 + cell / 3;
            int columnSum = last % 3 + cell % 3;
            // Both sums even means the two cells sit two apart in a row, column or diagonal. 0 to
            // 8 gives sums 2 and 2, middle 4; 0 to 2 gives middle 1; 0 to 5 has an odd row sum, so
            // nothing is added.
            if (rowSum % 2 == 0 && columnSum % 2 == 0) {
                int middle = rowSum / 2 * 3 + columnSum / 2;
                // A middle already linked is not linked again, and haptic feedback fires only for
                // the touched cell.
                if (middle != last && middle != cell && !cells.contains(middle)) {
                    cells.add(middle);
                }
            }
        }
        cells.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false refuses the gesture, so a disabled view neither changes its pattern
            // nor reports one.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the previous pattern.
                cells.clear();
                drawing = true;
                addHit();
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE events batch intermediate samples; testing each one keeps a fast swipe from
                // skipping cells between them.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchX = event.getHistoricalX(i);
                    touchY = event.getHistoricalY(i);
                    addHit();
                }
                touchX = event.getX();
                touchY = event.getY();
                addHit();
                break;
            case MotionEvent.ACTION_UP:
                // The lift point can still link a cell. drawing then ends so the trailing segment
                // disappears, and an empty pattern is not reported.
                addHit();
                drawing = false;
                if (!cells.isEmpty() && listener != null) {
                    listener.onPatternDetected();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void addHit() {
        int cell = hitCell(touchX, touchY);
        if (cell >= 0) {
            addCell(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        for (int cell = 0; cell < 9; cell++) {
            float x = centerX(cell % 3);
            float y = centerY(cell / 3);
            // Dots have a radius of a twelfth of a cell; the ring on a linked dot matches the hit
            // radius of a third.
            canvas.drawCircle(x, y, size / 12, dotPaint);
            if (cells.contains(cell)) {
                canvas.drawCircle(x, y, size / 3, circlePaint);
            }
        }
        if (!cells.isEmpty()) {
            path.reset();
            for (int i = 0; i < cells.size(); i++) {
                int cell = cells.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell % 3), centerY(cell / 3));
                } else {
                    path.lineTo(centerX(cell % 3), centerY(cell / 3));
                }
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
    }
}
