// Stand-in for Google Mobile Ads' AdView: a plain blank View. loadAd fetches nothing; it tells the
// listener at once that the ad loaded, or failed (code 1) when the ad unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener == null) return;
        LoadAdError error = LoadAdError.forUnit(adUnitId);
        if (error != null) adListener.onAdFailedToLoad(error);
        else adListener.onAdLoaded();
    }

    public void destroy() {
        adListener = null;
    }
}
