// Stand-in for Google Mobile Ads, which no registry here serves: ad services are not rebuilt.
// An empty view that takes the banner's place in a layout; it fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is shown, so the banner takes no height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Only keeps the request, where the library would fetch and show a banner.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
