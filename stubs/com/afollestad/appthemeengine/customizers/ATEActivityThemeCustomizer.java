// Stands in for App Theme Engine's ATEActivityThemeCustomizer (com.afollestad.appthemeengine.customizers), which no registry serves.
package com.afollestad.appthemeengine.customizers;

/**
 * An activity implementing this picks its own theme; ATEActivity asks before super.onCreate.
 */
public interface ATEActivityThemeCustomizer {

    // the style resource to apply
    int getActivityTheme();
}
