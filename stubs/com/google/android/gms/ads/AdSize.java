// Stand-in for Google Mobile Ads, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
