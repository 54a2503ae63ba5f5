// Stand-in for Google Mobile Ads, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, where the library starts its SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
