// Stands in for App Theme Engine's ATE (com.afollestad.appthemeengine, obfuscated names kept), which no registry serves.
package com.afollestad.appthemeengine;

import android.content.Context;

public final class ATE {

    private ATE() {
    }

    // config(Context, key): the persisted configuration of the key
    public static f a(Context context, String key) {
        return new f(context, key);
    }
}
