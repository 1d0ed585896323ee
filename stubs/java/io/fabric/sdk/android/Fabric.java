// Stand-in for Fabric's io.fabric.sdk.android.Fabric (served by no reachable registry): with()
// accepts the kits and starts nothing; no report leaves the process.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
