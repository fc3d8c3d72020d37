/*
 * Wraps Google Mobile Ads: one call initialises the SDK, the other builds a medium-rectangle
 * AdView with the unit id from resources and starts its load.
 */
package com.dranerel.jpdrama.helper;

import android.content.Context;

import com.dranerel.jpdrama.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Google Mobile Ads setup shared by the screens.
 */
public class ADHelper {

    public static void settingAdmob(Context context) {
        MobileAds.initialize(context);
    }

    //사각형 광고
    public static AdView getRectangleAd(Context context) {
        // The view comes back unattached; the caller places it in a layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(context.getString(R.string.ad_unit_id));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
