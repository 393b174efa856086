/* Stand-in for the Consent SDK (not served here): no consent service is reachable. */
package com.google.ads.consent;

import android.content.Context;

/**
 * Answers as for a user whose location the consent service could not learn: consent applies and
 * its status stays UNKNOWN.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Fails synchronously here; the real SDK answers only after a server request.
        listener.onFailedToUpdateConsentInfo("No consent service is reachable");
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
