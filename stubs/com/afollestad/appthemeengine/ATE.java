// Stands in for App Theme Engine's ATE (com.afollestad.appthemeengine), which no registry serves.
package com.afollestad.appthemeengine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

public final class ATE {

    private ATE() {
    }

    // the persisted configuration of the key
    public static Config config(Context context, String key) {
        return new Config(context, key);
    }

    // tints the toolbars inside the fragment's view with the colour
    public static void apply(Fragment fragment, int color) {
        tintToolbars(fragment.getView(), color);
    }

    /**
     * Only toolbar backgrounds are painted here, unlike ATE, which also tints toolbar titles and
     * icons.
     */
    static void tintToolbars(View view, int color) {
        if (view instanceof Toolbar) {
            view.setBackgroundColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintToolbars(group.getChildAt(i), color);
            }
        }
    }
}
