/*
 * setLyric parses LRC text into two parallel lists, times and lines, kept sorted by time.
 * setCurrentTime, given the play position, finds the index to highlight and redraws only when it
 * changes. onDraw lays lines out around the vertical centre, and the content description follows
 * the highlighted line.
 */
package com.zenlavex.player.freemusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics around the line that belongs to the current play time, that line highlighted.
 * Without lyrics it shows its empty text.
 */
public class LyricView extends View {
    /**
     * Matches [mm:ss] or [mm:ss.fff]; [01:02.50] gives 1*60000 + 2.5*1000 = 62500 ms. A tag whose
     * fields are not digits does not match, so its line adds nothing.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * times and lines share indices; insert keeps both in step with times ascending.
     */
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private int currentLine = -1;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(Color.GRAY);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(ThemeUtil.getAccentColor(context));
        updateDescription();
    }

    /**
     * Takes LRC text; null or text without timed lines shows the empty state.
     */
    public void setLyric(String lrc) {
        times.clear();
        lines.clear();
        currentLine = -1;
        if (lrc != null) {
            for (String raw : lrc.split("\\r?\\n")) {
                // a line may carry several time tags before its text
                Matcher m = TIME_TAG.matcher(raw);
                List<Long> lineTimes = new ArrayList<>();
                int textStart = 0;
                // Only tags back to back at the start count. "[00:10][00:20]Hi" adds "Hi" at 10000
                // and 20000 ms, a tag later in the text stays text, and a line with no leading tag
                // is dropped. Too many minute digits makes parseLong throw.
                while (m.find() && m.start() == textStart) {
                    long ms = Long.parseLong(m.group(1)) * 60000 + (long) (Double.parseDouble(m.group(2)) * 1000);
                    lineTimes.add(ms);
                    textStart = m.end();
                }
                String text = raw.substring(textStart).trim();
                for (long time : lineTimes) {
                    insert(time, text);
                }
            }
        }
        updateDescription();
        invalidate();
    }

    private void insert(long time, String text) {
        int i = times.size();
        while (i > 0 && times.get(i - 1) > time) i--;
        times.add(i, time);
        lines.add(i, text);
    }

    /**
     * Moves the highlight to the last line starting at or before the time.
     */
    public void setCurrentTime(long ms) {
        int line = -1;
        // The scan relies on ascending times and stops at the first later one. With times 0, 5000,
        // 9000 and ms 6000 the line is 1; before the first time it stays -1.
        for (int i = 0; i < times.size() && times.get(i) <= ms; i++) {
            line = i;
        }
        if (line != currentLine) {
            currentLine = line;
            updateDescription();
            invalidate();
        }
    }

    // the highlighted line (or the empty text) is what accessibility reads
    private void updateDescription() {
        if (lines.isEmpty()) {
            setContentDescription(getResources().getString(R.string.music_no_lyrics));
        } else {
            setContentDescription(currentLine >= 0 ? lines.get(currentLine) : "");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (lines.isEmpty()) {
            canvas.drawText(getResources().getString(R.string.music_no_lyrics), cx, cy, paint);
            return;
        }
        float lineHeight = paint.getTextSize() * 1.8f;
        int center = Math.max(currentLine, 0);
        for (int i = 0; i < lines.size(); i++) {
            float y = cy + (i - center) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) continue;
            canvas.drawText(lines.get(i), cx, y, i == currentLine ? currentPaint : paint);
        }
    }
}
