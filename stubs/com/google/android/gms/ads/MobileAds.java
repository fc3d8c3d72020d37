// Stand-in for Google Mobile Ads, which no registry here serves: only what ADHelper calls, showing no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {   }
}
