// Stand-in for the Umeng update SDK (an app-store update service, which can't be had): forceUpdate answers
// "no update" (status 1) with the installed versionName; only a test's own call to offerVersion makes it
// offer a newer version.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static String offeredVersion;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** For tests only: the next checks offer this version (null: no update again). */
    public static void offerVersion(String version) {
        offeredVersion = version;
    }

    public static void forceUpdate(Context context) {
        final UpdateResponse response = new UpdateResponse();
        try {
            response.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only 0 or 1, with no network call; unlike the real SDK, never a timeout status.
        final int status = offeredVersion == null ? 1 : 0;
        if (offeredVersion != null) {
            response.version = offeredVersion;
        }
        final UmengUpdateListener current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onUpdateReturned(status, response);
                }
            }
        });
    }
}
