// Stand-in for Google Mobile Ads, which no registry here serves: ad services are not rebuilt.
// It fetches nothing: a request counts as an empty ad that has loaded, and showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Takes effect at once, where the library loads in the background.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
