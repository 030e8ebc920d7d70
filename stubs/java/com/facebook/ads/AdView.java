// Stand-in for Meta Audience Network's banner AdView, not the real SDK: an empty FrameLayout that never fetches or shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** No network and no fake ad: the view stays empty. */
    public void loadAd() {
    }
}
