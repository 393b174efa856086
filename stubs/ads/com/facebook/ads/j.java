/* Stand-in for the Facebook Audience Network SDK (an ad service): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

/** The interstitial ad. */
public final class j implements Ad {
    public j(Context context, String placementId) {
    }

    /** Loads the ad: requests nothing. */
    public void a() {
    }

    /** Destroys the ad. */
    public void b() {
    }

    /** Whether the ad is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Shows the ad. */
    public void d() {
    }
}
