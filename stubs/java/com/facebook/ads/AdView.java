// Stand-in for Meta Audience Network's banner AdView, not the real SDK: an empty FrameLayout that never fetches or shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No network and no fake ad: the view stays empty. */
    public void loadAd() {
    }
}
