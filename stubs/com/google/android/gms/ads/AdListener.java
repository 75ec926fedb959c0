// Stand-in for Google Mobile Ads' AdListener: banner events; every member does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdLoaded() {}

    public void onAdClicked() {}

    public void onAdClosed() {}
}
