/*
 * Process-wide application object. On start it publishes itself through a static instance,
 * replaces the SERIF typeface with a bundled font and asks the consent SDK to refresh the user's
 * consent status. It also owns one Volley request queue, created on first use, and tags each
 * request added through it.
 */
package com.galtevo.salawi.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galtevo.salawi.util.TypefaceOverrider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class StarterApplication extends Application {

    public static final String TAG = "StarterApplication";
    private RequestQueue requestQueue;

    private static StarterApplication instance;

    public static synchronized StarterApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all of them can be cancelled at once with
        // cancelAll(TAG).
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context so the queue does not hold on to any activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        TypefaceOverrider.overrideFont(this, "SERIF", "fonts/Tajawal-Light.ttf");

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }
}
