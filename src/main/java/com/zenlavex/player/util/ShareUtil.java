/*
 * Opens the system share chooser, either for one file as a stream URI or for plain text with a
 * subject.
 */
package com.zenlavex.player.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtil {

    /**
     * Offers the file to the apps that take ACTION_SEND; mimeType null means from the name.
     */
    public static void shareFile(Context context, String path, String title, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType != null ? mimeType : FileUtils.getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void share(Context context, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The title serves as both the subject and the chooser heading.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
