// Stand-in for Google Mobile Ads' LoadAdError: why a load failed. The stand-in loads fail only for an
// empty ad unit id, with code 1 (see forUnit).
package com.google.android.gms.ads;

import android.text.TextUtils;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-in's own: null when an ad for this unit id loads (any non-empty id loads a blank ad). */
    public static LoadAdError forUnit(String adUnitId) {
        return TextUtils.isEmpty(adUnitId) ? new LoadAdError(1, "Invalid request: the ad unit id is empty") : null;
    }
}
