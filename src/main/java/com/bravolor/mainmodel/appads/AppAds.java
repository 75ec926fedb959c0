package com.bravolor.mainmodel.appads;

/**
 * The app's own ads (promotions of other apps). Only the listener and its result are used here.
 */
public class AppAds {

    public interface AppAdsListener {
        void onAppAdsStarted();

        void onAppAdsFinished(AppAdsResult result);
    }

    /**
     * Outcome of an app-ads update, handed on through Action.FinishAppAdsUpdate.
     */
    public static class AppAdsResult {
    }
}
