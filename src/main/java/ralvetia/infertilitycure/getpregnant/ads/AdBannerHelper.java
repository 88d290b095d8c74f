/*
 * Creates a standard banner ad for an activity, starts loading it with a request from
 * AdRequestFactory, and appends it to a given layout.
 */
package ralvetia.infertilitycure.getpregnant.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ralvetia.infertilitycure.getpregnant.AdRequestFactory;
import ralvetia.infertilitycure.getpregnant.AdConfig;

public class AdBannerHelper {
    public static int clicksPerInterstitial = 2;
    public static int clickCount = 0;

    /**
     * The Mobile Ads SDK needs the unit id and size set before loadAd; the banner is added at the
     * end of the layout.
     */
    public static void addBanner(Activity activity, LinearLayout linearLayout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(AdRequestFactory.createAdRequest(activity));
        linearLayout.addView(adView);
    }

}
