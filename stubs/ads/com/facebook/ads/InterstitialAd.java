/* Stand-in for the Facebook Audience Network SDK (an ad service): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Requests nothing. */
    public void loadAd() {
    }

    public void destroy() {
    }

    /** Never loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
