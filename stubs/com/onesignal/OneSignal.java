// Stand-in for the push SDK's entry point: there is no push service here, so it keeps what it is
// given and sends nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    public static LOG_LEVEL logCatLevel;
    public static LOG_LEVEL visualLogLevel;
    public static Context context;
    public static String appId;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    /** The application context is kept. */
    public static void initWithContext(Context c) {
        context = c.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
