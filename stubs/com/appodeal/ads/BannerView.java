// Stand-in for the Appodeal SDK's BannerView: a plain blank View, hidden until the banner is shown.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public BannerView(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
