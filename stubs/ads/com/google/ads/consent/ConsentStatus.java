/* Stand-in for the Consent SDK (not served here): no consent service is reachable. */
package com.google.ads.consent;

/**
 * Lacks the real SDK's PERSONALIZED value.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED
}
