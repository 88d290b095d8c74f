/*
 * Robolectric tests of the settings screen. They check the version line and the intent each row
 * starts, the consent row taking the user's choice through to the npa extra on later ad requests,
 * and leaving the screen as the interstitial counter reaches its threshold. The click helper
 * drains the looper and returns the next started activity, so each tap's intent is read exactly
 * once.
 */
package ralvetia.infertilitycure.getpregnant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ralvetia.infertilitycure.getpregnant.ads.AdBannerHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Intent click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndEachRowStartsItsIntent() {
        // The expected text is the word Version followed by the name 1.0.
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());
        assertEquals(Uri.parse("market://details?id=" + settings.getPackageName()), click(R.id.about_rate).getData());
        Intent share = click(R.id.about_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + settings.getPackageName()));
        assertEquals(Uri.parse(AdConfig.privacyPolicyUrl), click(R.id.about_privacy).getData());

        // Registering a resolver for a text/plain ACTION_SEND in the Gmail package lets the
        // contact row pick it. The intent it sends then names the compose activity directly and
        // carries the contact address.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);
        Intent mail = click(R.id.about_contact);
        assertArrayEquals(new String[]{AdConfig.contactEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("com.google.android.gm.ComposeActivity", mail.getComponent().getClassName());
    }

    @Test
    public void consentRowOpensTheFormAndTheChoiceReachesAdRequests() {
        // The consent row starts fully opaque, so it is shown as available.
        assertEquals(1.0f, settings.findViewById(R.id.about_consent).getAlpha(), 0);
        // Before any choice has been saved, the status is not NON_PERSONALIZED, so no AdMob extras
        // are attached.
        assertNull(AdRequestFactory.createAdRequest(settings).getNetworkExtrasBundle(AdMobAdapter.class));
        click(R.id.about_consent);
        // Button -2 is BUTTON_NEGATIVE, the non-personalised choice. Its status is saved, and the
        // next request carries npa=1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", AdRequestFactory.createAdRequest(settings)
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void backShowsTheInterstitialAtClicksPerInterstitialAndRetriesWhenNoneLoaded() {
        // With the count one below the threshold and a fresh InterstitialAd that has not loaded,
        // back finishes the screen and leaves the count as it was.
        AdBannerHelper.clickCount = AdBannerHelper.clicksPerInterstitial - 1;
        SettingsActivity.interstitialAd = new InterstitialAd(settings);
        settings.onBackPressed();
        assertEquals(AdBannerHelper.clicksPerInterstitial - 1, AdBannerHelper.clickCount);
        assertTrue(settings.isFinishing());

        // A new screen is built; the up arrow then raises the count to the threshold, and the
        // interstitial is logged once.
        open();
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(AdBannerHelper.clicksPerInterstitial, AdBannerHelper.clickCount);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(settings.isFinishing());
    }
}
