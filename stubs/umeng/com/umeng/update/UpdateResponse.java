// Stand-in for the Umeng update SDK (an app-store update service, which can't be had): the answer of a check.
package com.umeng.update;

/**
 * Only version here; the real class carries more fields, such as updateLog.
 */
public class UpdateResponse {
    /** The version the service offers, or the installed one when there is no update. */
    public String version;
}
