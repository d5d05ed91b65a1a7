/*
 * Guesses a file's MIME type from its extension and asks the system to show the file in a viewing
 * app.
 */
package com.dordator.developer.xzkh.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 用能查看该类型文件的应用打开文件
 */
public class FileOpener {
    private final Context context;

    public FileOpener(Context context) {
        this.context = context;
    }

    public void openFile(File file) {
        String name = file.getName();
        // A name without a dot gives lastIndexOf -1, so the whole name is used as the extension.
        // Lower-casing with Locale.ROOT turns "PDF" into "pdf" in any device language.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
