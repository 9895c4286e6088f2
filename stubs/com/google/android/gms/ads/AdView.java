package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView (play-services-ads). It is an empty FrameLayout:
 * a load never fills it, and no network is used.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Always "no fill". No banner is given a listener, so there is nobody to tell and the view stays
     * empty.
     */
    public void loadAd(AdRequest request) {
    }
}
