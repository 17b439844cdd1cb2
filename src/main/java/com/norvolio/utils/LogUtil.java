/*
 * Forwards tag and message unchanged to android.util.Log at verbose, debug or error level.
 */
package com.norvolio.utils;

import android.util.Log;

/**
 * Logging over android.util.Log.
 */
public class LogUtil {

    public static void v(String strTag, String strMsg) {
        Log.v(strTag, strMsg);
    }

    public static void d(String strTag, String strMsg) {
        Log.d(strTag, strMsg);
    }

    public static void e(String strTag, String strMsg) {
        Log.e(strTag, strMsg);
    }
}
