// Stand-in for Google Mobile Ads' AdRequest: carries no targeting; the stand-in serves no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
