/*
 * Holds the name string of the app's custom JPush message permission.
 */
package com.app.anyue;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.app.anyue.permission.JPUSH_MESSAGE";
    }
}
