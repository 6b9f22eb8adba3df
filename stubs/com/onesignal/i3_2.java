// Stand-in for the push SDK's entry point: there is no push service here, so it keeps what it is
// given and sends nothing.
package com.onesignal;

import android.content.Context;

public final class i3_2 {
    /** The two log levels. */
    public static int g;
    public static int f_3;
    public static Context context;
    public static String appId;

    /** Init with the context; the application context is kept. */
    public static void A(Context c) {
        context = c.getApplicationContext();
    }

    /** The app id. */
    public static void R(String id) {
        appId = id;
    }
}
