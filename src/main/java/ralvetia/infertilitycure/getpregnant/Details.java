/*
 * Shows one article passed in by intent extras: the title becomes the screen title, and the detail
 * HTML is wrapped in a page template and rendered in a WebView. Around the article, onCreate adds
 * a banner and loads one native ad into a template view. When AdConfig.isRtl is set, it also
 * mirrors the layout and the back arrow. In the action bar, the up button closes the screen and
 * the settings item opens SettingsActivity.
 */
package ralvetia.infertilitycure.getpregnant;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ralvetia.infertilitycure.getpregnant.ads.AdBannerHelper;
import ralvetia.infertilitycure.getpregnant.webview.LinkWebViewClient;

public class Details extends AppCompatActivity {

    WebView webView;

    /**
     * These are static, so they point at the most recently created Details instance and its banner
     * container until another instance replaces them.
     */
    public static LinearLayout adsLayout;
    public static Activity activity;
    /**
     * Drawable resource ids; upIndicatorIcon ends up as whichever of the two back icons onCreate
     * picks.
     */
    int upIndicatorIcon, backIcon, rtlBackIcon;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyRtlLayout() {
        // setLayoutDirection exists only from API 17, so this runtime check keeps older devices
        // from calling it; the annotation only tells lint that the method is guarded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        activity = this;
        backIcon         = R.drawable.ic_arrow_back;
        rtlBackIcon      = R.drawable.ic_arrow_back_rtl;
        // Left-to-right is the default; the RTL branch below swaps in the mirrored arrow.
        upIndicatorIcon = backIcon;

        if(AdConfig.isRtl) {
            applyRtlLayout();
            upIndicatorIcon = rtlBackIcon;
        }

        setContentView(R.layout.activity_details);
        getActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upIndicatorIcon);

        adsLayout = findViewById(R.id.Unit_Ads2);
        AdBannerHelper.addBanner(this, adsLayout);

        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeAdUnitId);
        // The callback runs once the ad arrives, after onCreate has returned. It styles the
        // template with a white background before handing it the ad.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.white));
                styles.withMainBackgroundColor(background);

                NativeTemplateStyle template = styles.build();

                TemplateView templateView = findViewById(R.id.my_template);
                templateView.setStyles(template);
                templateView.setNativeAd(unifiedNativeAd);
            }

        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Both extras are set by MainActivity.onItemClick from the tapped article.
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes the WebView zoom out to fit the page
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new LinkWebViewClient());

        String detail = getIntent().getStringExtra("detail");
        // The detail text goes into the body as raw HTML, under a 170% line height, justified text
        // and 20px of bottom padding.
        String wrap_detail = "<html><head>" +
                "<meta name='viewport' content='width=device-width, user-scalable=no' >"
                + "<style>body {line-height: 170%;text-align:justify;}</style>"
                + "</head><body style='padding-bottom:20px'>" + detail + "</body></html>";
        String mime = "text/html";
        String encoding = "UTF-8";

        // With a null base URL, relative links or images inside the detail have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, wrap_detail, mime, encoding, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details, menu);
        return true;
    }

    /**
     * Returning true marks the item as consumed. Any id other than home and settings shows a toast
     * and then falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_settings:
                startActivity(new Intent(this,SettingsActivity.class));
                return true;

            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);

        }
    }
}
