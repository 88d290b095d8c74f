/*
 * Robolectric tests of the Details screen, started with title and detail extras in the form the
 * article list sends them. They check the title, the HTML wrapped in a padded body inside the
 * WebView, links opening inside that same WebView, the single banner in its container, the menu
 * actions and the mirrored back arrow. AdConfig.isRtl is a static shared with other tests, so a
 * test that depends on it sets it first.
 */
package ralvetia.infertilitycure.getpregnant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private Details open() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("title", "Tracking your cycle")
                .putExtra("detail", "<p>Note <a href='https://example.com/'>it</a></p>");
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        // Runs the work Details posted to the main looper during setup, so its effects are visible
        // to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    @Test
    public void showsTitleAndHtmlAndKeepsLinksInTheWebView() {
        AdConfig.isRtl = false;
        Details details = open();
        assertEquals("Tracking your cycle", details.getTitle());
        WebView webView = details.findViewById(R.id.webView1);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data
                .contains("<body style='padding-bottom:20px'><p>Note <a href='https://example.com/'>it</a></p></body>"));
        // The client returns true and the URL is recorded as loaded, so a tapped link opens in
        // this WebView itself.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.Unit_Ads2)).getChildCount());
    }

    @Test
    public void menuOpensSettingsShowsTheToastAndUpCloses() {
        Details details = open();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // 42 is not the id of any menu item, so it reaches the branch that shows the error toast.
        details.onOptionsItemSelected(new RoboMenuItem(42));
        assertEquals("Sorry some Error block app", ShadowToast.getTextOfLatestToast());
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    @Test
    public void rightToLeftMirrorsTheBackArrow() {
        AdConfig.isRtl = true;
        Toolbar bar = open().findViewById(androidx.appcompat.R.id.action_bar);
        assertEquals(R.drawable.ic_arrow_back_rtl, shadowOf(bar.getNavigationIcon()).getCreatedFromResId());
        // Restores the shared static so later tests start left to right.
        AdConfig.isRtl = false;
    }
}
