package com.zenlavex.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner (robolectric.properties names this shadow): Robolectric's own shadow
 * only records the paths and never answers, so scanFile asks the media provider
 * (MediaProviderStandIn) to index each file, as the framework does, and reports its uri, or null,
 * to the listener on the caller's thread.
 */
@Implements(MediaScannerConnection.class)
public class HostMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // The path is passed as the call's argument, and the provider's answer carries the
            // indexed uri under EXTRA_STREAM.
            Bundle out = context.getContentResolver().call(MediaStore.AUTHORITY_URI, "scan_file", path, null);
            // If the provider returns no bundle, the listener still gets a call, with a null uri.
            Uri uri = out == null ? null : (Uri) out.getParcelable(Intent.EXTRA_STREAM);
            // Callers may pass no listener; the provider is still asked to index every path.
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
