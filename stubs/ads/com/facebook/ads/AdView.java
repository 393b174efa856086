/* Stand-in for the Facebook Audience Network SDK (an ad service): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /** Requests nothing, so no listener is ever called. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
