package com.xsb.utils;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service, which is not rebuilt: each event is written to the log.
 */
public class InsertEvent {
    public static void onEvent(Map<String, String> event) {
        Log.i("InsertEvent", event.toString());
    }
}
