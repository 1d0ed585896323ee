// Stand-in for Crashlytics (served by no reachable registry): logException only writes the
// exception to the device log; nothing is recorded anywhere else.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException (stand-in, not sent)", throwable);
    }
}
