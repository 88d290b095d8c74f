// Stand-in for Google's Consent SDK listener of this name: only the member the stand-in calls.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
