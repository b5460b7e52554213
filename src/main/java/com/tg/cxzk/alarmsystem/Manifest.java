/*
 * Holds the app's custom push-message permission name as a compile-time string constant.
 */
package com.tg.cxzk.alarmsystem;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tg.cxzk.alarmsystem.permission.JPUSH_MESSAGE";
    }
}
