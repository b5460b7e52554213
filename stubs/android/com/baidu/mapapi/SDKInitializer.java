// Stand-in for the Baidu map SDK's SDKInitializer: records that the map SDK was initialised.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
