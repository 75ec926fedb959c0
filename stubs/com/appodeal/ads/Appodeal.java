// Stand-in for the Appodeal SDK's static API: no network. Before initialize nothing is loaded and show
// returns false. initialize with a key "loads" the interstitial and rewarded video it is asked for
// and, when asked for banners, makes the BannerView. Showing the banner view loads it (banner
// callbacks: loaded, then shown). show of a loaded type returns true and runs its callbacks; a shown
// rewarded video finishes with its reward. A shown ad stays loaded, as if the next one were cached.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.appodeal.ads.utils.Log;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 8;

    /** Told when initialize has finished. */
    public interface InitializationCallback {
        void onInitializationFinished();
    }

    private static int loaded;
    private static BannerView bannerView;
    private static BannerCallbacks bannerCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, InitializationCallback callback) {
        if (TextUtils.isEmpty(appKey)) return;
        loaded = adTypes & (INTERSTITIAL | REWARDED_VIDEO);
        bannerView = (adTypes & BANNER) != 0 ? new BannerView(activity) : null;
        callback.onInitializationFinished();
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) != 0;
    }

    public static BannerView getBannerView(Context context) {
        return bannerView;
    }

    public static boolean show(Activity activity, int adType) {
        if (adType == BANNER_VIEW) {
            if (bannerView == null) return false;
            if (!isLoaded(BANNER_VIEW)) {
                loaded |= BANNER_VIEW;
                if (bannerCallbacks != null) bannerCallbacks.onBannerLoaded(50, false);
            }
            bannerView.setVisibility(View.VISIBLE);
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        if (!isLoaded(adType)) return false;
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoShown();
            rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        }
        return true;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** The stand-in logs nothing. */
    public static void setLogLevel(Log.LogLevel level) {}

    /** The stand-in plays no video sound. */
    public static void muteVideosIfCallsMuted(boolean mute) {}
}
