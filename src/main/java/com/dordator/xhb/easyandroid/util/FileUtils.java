package com.dordator.xhb.easyandroid.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /** True when external storage is mounted and writable. */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the file at path and its missing parent folders. An existing file is kept.
     * Returns the file, or null on failure.
     */
    public static File createNewFile(String path) {
        if (StringUtil.IsEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A directory at the path counts as failure.
        if (file.isDirectory()) {
            return null;
        }
        File parent = file.getParentFile();
        // An existing parent skips mkdirs; mkdirs returning false means the folders could not be
        // made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            // An existing file is returned as it is, with its contents kept.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
