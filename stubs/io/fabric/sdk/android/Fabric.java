// Stand-in for Fabric's Fabric (crash reporting, io.fabric.sdk.android): the crash reporting
// service is not to be had here. Starting it only remembers the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
            Log.d("Fabric", "Initialized with " + kits.length + " kits");
        }
        return singleton;
    }
}
