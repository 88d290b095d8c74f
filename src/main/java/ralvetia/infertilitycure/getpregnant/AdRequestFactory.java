/*
 * Builds AdMob requests that follow the consent status the Consent SDK has stored, and runs the
 * SDK's two consent steps. The Builder gathers a context, the privacy policy URL and the publisher
 * id. checkConsentStatus refreshes the SDK's consent info and reports whether the user is in the
 * EEA or of unknown location. requestConsentForm builds the form, shows it once it has loaded and
 * saves the status the user picks. That status is kept in the SDK's ConsentInformation, not in
 * this object, so the static createAdRequest reads it on every call and each request follows the
 * latest saved choice.
 */
package ralvetia.infertilitycure.getpregnant;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds ad requests that follow the user's consent choice, and checks and asks for that consent
 * through the Consent SDK.
 */
public class AdRequestFactory {
    private final Context context;
    /**
     * Both come from the Builder and stay null if their setter was never called; privacyUrl must
     * parse as a URL before requestConsentForm can build the form.
     */
    private final String privacyUrl, consentId;
    /**
     * Kept as a field because the form listener's load callback has to reach the form that build()
     * returned.
     */
    private ConsentForm consentForm;

    public interface ConsentListener {
        void onConsentResult(boolean consentRequired);
    }

    public static class Builder {
        private final Context context;
        private String privacyUrl, consentId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder setConsentId(String consentId) {
            this.consentId = consentId;
            return this;
        }

        public AdRequestFactory build() {
            return new AdRequestFactory(context, privacyUrl, consentId);
        }
    }

    private AdRequestFactory(Context context, String privacyUrl, String consentId) {
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.consentId = consentId;
    }

    /** Answers whether consent is required: the user is in the EEA or the location is unknown. */
    public void checkConsentStatus(final ConsentListener listener) {
        final ConsentInformation information = ConsentInformation.getInstance(context);
        information.requestConsentInfoUpdate(new String[]{consentId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // The status passed to this callback is not used; only the EEA-or-unknown flag
                // reaches the listener.
                listener.onConsentResult(information.isRequestLocationInEeaOrUnknown());
            }
        });
    }

    /** Shows the consent form and keeps the choice taken, which later ad requests follow. */
    public void requestConsentForm(final ConsentListener listener) {
        try {
            consentForm = new ConsentForm.Builder(context, new URL(privacyUrl))
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            consentForm.show();
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // Saving the status here is what createAdRequest reads later. The
                            // listener then gets true whatever was chosen.
                            ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                            listener.onConsentResult(true);
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
        } catch (MalformedURLException e) {
            // A privacyUrl that does not parse turns the checked MalformedURLException into an
            // unchecked IllegalStateException for the caller.
            throw new IllegalStateException(e);
        }
        // Called only after the field is assigned, because onConsentFormLoaded calls show() on
        // consentForm.
        consentForm.load();
    }

    /** An ad request, non-personalised when the user chose so in the consent form. */
    public static AdRequest createAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Any other status, including the one held before the form was ever answered, gives a
        // plain request with no extras.
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            // An npa value of "1" in the AdMobAdapter extras is how AdMob is asked to serve
            // non-personalised ads.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
