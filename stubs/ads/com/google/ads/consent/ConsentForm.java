/* Stand-in for the Consent SDK (not served here): no consent service is reachable. */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/**
 * Loading succeeds at once; showing opens a plain dialog that names the privacy policy URL.
 */
public final class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    /**
     * Unlike the Consent SDK's form, which offers choices and reports the result through
     * onConsentFormClosed, this stub shows only the URL and never calls onConsentFormClosed.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Consent")
                .setMessage(String.valueOf(privacyUrl))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        listener.onConsentFormOpened();
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
