/*
 * Only forwards each of ImageView's three constructors, so it inflates and draws exactly like
 * ImageView.
 */
package com.zenlavex.player.freemusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView under this class name, used by the song controls layout.
 */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    /**
     * The form the layout inflater calls when the view is declared in XML.
     */
    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
