/*
 * Only e(tag, msg) exists here.
 */
package com.tencent.mars.xlog;

/** Stand-in for Tencent Mars xlog, which no registry here serves: writes to android.util.Log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
