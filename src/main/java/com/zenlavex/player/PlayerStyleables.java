/*
 * Holds the attribute id arrays that the custom views pass to obtainStyledAttributes; each array's
 * position list, noted beside it, is what the reading view indexes, so reordering an array shifts
 * every index.
 */
package com.zenlavex.player;

/**
 * Attribute arrays of the app's custom views (res/values/video.xml). obtainStyledAttributes needs
 * them sorted by attr id; the views read them by these indexes.
 */
public class PlayerStyleables {

    /**
     * Adding an attribute means inserting it in sorted position and moving the indexes that come
     * after it in the comment and in the reading view.
     */
    public static class StyleableAttrs {
        // [0] search mode: 1 searches on every change, else on the IME search action
        public static final int[] CommonSearchUserView = {R.attr.searchMode};

        // [0] max, [1] progress, [2] secondary progress, [3] rounded, [4] corner radius,
        // [5] progress colour, [6] secondary progress colour
        public static final int[] MyHorizontalProgressBar = {
                R.attr.hpb_max,
                R.attr.hpb_progress,
                R.attr.hpb_secondaryProgress,
                R.attr.hpb_rounded,
                R.attr.hpb_radius,
                R.attr.hpb_progressColor,
                R.attr.hpb_secondaryProgressColor
        };
    }
}
