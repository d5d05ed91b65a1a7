// Stand-in for the Umeng update SDK (an app-store update service, which can't be had).
package com.umeng.update;

/**
 * The real SDK also passes 2 (not on Wi-Fi) and 3 (timeout).
 */
public interface UmengUpdateListener {
    /** updateStatus 0: a newer version; 1: no update. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
