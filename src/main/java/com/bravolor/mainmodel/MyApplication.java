package com.bravolor.mainmodel;

import android.app.Application;

/**
 * The module's Application (registered in the manifest). Holds the app-wide ads-removed flag that
 * ComponentBox writes from setPremium and setAdsRemovedWithIAP.
 */
public class MyApplication extends Application {
    private static boolean adRemoved = false;

    public static void setAdRemoved(boolean removed) {
        adRemoved = removed;
    }

    public static boolean isAdRemoved() {
        return adRemoved;
    }
}
