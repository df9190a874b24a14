// Stands in for App Theme Engine's ATEActivityThemeCustomizer (com.afollestad.appthemeengine, obfuscated name kept), which no registry serves.
package com.afollestad.appthemeengine.a;

/**
 * An activity implementing this picks its own theme; ATEActivity asks before super.onCreate.
 */
public interface a {

    // getActivityTheme(): the style resource to apply
    int d_();
}
