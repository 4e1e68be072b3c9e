/*
 * Events go to logcat as "id: label".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng statistics SDK: logs each event instead of reporting it. */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", eventId + ": " + label);
    }
}
