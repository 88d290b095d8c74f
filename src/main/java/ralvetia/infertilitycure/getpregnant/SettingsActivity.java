/*
 * Shows the about screen: the app name and version, plus rows to rate, share, send an email to
 * AdConfig.contactEmail, open the privacy policy and reopen the ad consent form. onCreate builds
 * an AdRequestFactory as the consent manager and dims the consent row, which it lights up only
 * when checkConsentStatus reports that consent is needed. An interstitial is loaded up front and
 * reloaded after each close. Leaving the screen by back or the up button runs the shared click
 * counter that decides whether to show it.
 */
package ralvetia.infertilitycure.getpregnant;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.ads.AdBannerHelper;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout rateLayout, shareLayout, contactLayout, privacyLayout, consentLayout;
    TextView appNameText, versionText;
    /**
     * These are static, so they refer to the most recently created SettingsActivity;
     * loadInterstitial reads activity rather than this.
     */
    public static InterstitialAd interstitialAd;
    public static Activity activity;
    public static LinearLayout adsLayout;
    /**
     * Used in this class only for checkConsentStatus and requestConsentForm.
     */
    AdRequestFactory consentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);


        setTitle(getResources().getString(R.string.title_activity_settings));

        AdRequestFactory.Builder builder = new AdRequestFactory.Builder(this);
        builder.setPrivacyUrl(AdConfig.privacyPolicyUrl);
        builder.setConsentId(AdConfig.consentId);

        consentManager = builder.build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        // Closing the ad requests the next one right away.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();


        adsLayout = findViewById(R.id.unitads);
        AdBannerHelper.addBanner(this, adsLayout);

        appNameText = findViewById(R.id.app_name);
        versionText = findViewById(R.id.version_name);

        appNameText.setText(getResources().getString(R.string.app_name));
        try {
            // versionName comes from the installed package; if the lookup fails, the version text
            // stays as the layout sets it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            versionText.setText("Version "+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        rateLayout = findViewById(R.id.about_rate);
        shareLayout = findViewById(R.id.about_share);
        contactLayout = findViewById(R.id.about_contact);
        privacyLayout = findViewById(R.id.about_privacy);
        consentLayout = findViewById(R.id.about_consent);
        // The row starts dimmed until the consent check answers.
        consentLayout.setAlpha(0.35f);

        consentManager.checkConsentStatus(new AdRequestFactory.ConsentListener() {
            @Override
            public void onConsentResult(boolean consentRequired) {
                if (consentRequired) {
                    consentLayout.setAlpha(1.0f);
                    consentLayout.setOnClickListener(SettingsActivity.this);
                } else {
                    consentLayout.setAlpha(0.35f);
                }
            }
        });

        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        // This listener is set whatever the check returns, so taps on the consent row reach
        // onClick even while it is dimmed.
        consentLayout.setOnClickListener(this);
    }

    private void loadInterstitial() {
        interstitialAd.loadAd(AdRequestFactory.createAdRequest(activity));
    }

    /**
     * On a back press, the counter goes up and the ad shows only when it equals
     * clicksPerInterstitial. If no ad has loaded, the increment is undone so the next back press
     * tries again. The counter is never reset here, so once it passes clicksPerInterstitial this
     * path stops showing ads.
     */
    private void countAndShowAd(boolean hasBackPressed) {
        // With hasBackPressed false, the counter is skipped and any loaded ad shows at once.
        boolean countStatus = true;

        if (hasBackPressed) {
            AdBannerHelper.clickCount++;

            if (AdBannerHelper.clickCount != AdBannerHelper.clicksPerInterstitial) {
                countStatus = false;
            }
        }

        if (countStatus) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            } else {
                if (hasBackPressed) {
                    AdBannerHelper.clickCount--;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, so the ad check runs as the screen closes.
        super.onBackPressed();
        countAndShowAd(true);
    }

    @Override
    public void onClick(View v) {
        Intent i;

        switch (v.getId()) {
            case R.id.about_rate:
                AppHelper.rateApp(this);
                break;

            case R.id.about_share:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.mssg_share) +
                        " \n https://play.google.com/store/apps/details?id=" + getPackageName() +" \n";

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
                break;

            case R.id.about_contact:
                i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL  , new String[] {AdConfig.contactEmail});

                String subject = getResources().getString(R.string.improvement);

                i.putExtra(Intent.EXTRA_SUBJECT, subject);
                i.setType("text/plain");

                // The loop below keeps the last match whose package ends in .gm or whose activity
                // name contains gmail. With no match, the intent stays implicit and the system
                // picks the app.
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(i, 0);

                ResolveInfo best = null;

                // Prefer a Gmail app when one is installed
                for(ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }

                if (best != null) {
                    i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }

                startActivity(i);
                break;

            case R.id.about_privacy:
                // If no app can open the URL, the exception is caught and nothing happens.
                try {
                    i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AdConfig.privacyPolicyUrl));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {

                }
                break;

            case R.id.about_consent:
                // The form's result is ignored, and the row keeps whatever opacity it had.
                consentManager.requestConsentForm(new AdRequestFactory.ConsentListener() {
                    @Override
                    public void onConsentResult(boolean consentRequired) {

                    }
                });

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it also counts toward the interstitial;
        // every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
