// Stands in for materialiconlib's MaterialIconView (net.steamcrafted.materialiconlib), which no registry serves.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon view for layouts; it shows the image its layout gives it (android:src).
 */
public class MaterialIconView extends ImageView {

    public MaterialIconView(Context context) {
        super(context);
    }

    /**
     * Ignores materialIcon attributes, unlike the library, which draws that icon.
     */
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
