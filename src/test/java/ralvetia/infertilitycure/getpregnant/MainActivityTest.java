/*
 * Robolectric tests of the main screen against the bundled database. They cover the category and
 * all-articles tabs, search, opening a category or an article, going back, rating and sharing, the
 * interstitial counter and right-to-left layout. The category and article lists, the native ad
 * list, showingCategories, AdBannerHelper.clickCount and AdConfig.isRtl are all static, so start
 * resets them before building each activity. The helpers tap views and then drain the main looper
 * so posted work has finished. shownRows forces a layout so the RecyclerView has child views to
 * count and click.
 */
package ralvetia.infertilitycure.getpregnant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ralvetia.infertilitycure.getpregnant.ads.AdBannerHelper;
import ralvetia.infertilitycure.getpregnant.content.Article;
import ralvetia.infertilitycure.getpregnant.content.Category;
import ralvetia.infertilitycure.getpregnant.database.ArticleDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        MainActivity.nativeAds.clear();
        AdBannerHelper.clickCount = 0;
        AdConfig.isRtl = false;
        // setup() takes the activity through create, start and resume and makes it visible; idle()
        // then runs the work it posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles or names of a list, with "ad" for each native ad. */
    private static List<String> rows(List<Object> items) {
        List<String> rows = new ArrayList<>();
        for (Object item : items) {
            rows.add(item instanceof Article ? ((Article) item).getTitle()
                    : item instanceof Category ? ((Category) item).getName() : "ad");
        }
        return rows;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and counts the rows it shows. */
    private int shownRows() {
        RecyclerView list = activity.findViewById(R.id.listViewtest);
        // measure(0, 0) passes UNSPECIFIED specs, and layout then fixes a 320x2000 box, tall
        // enough for each row of these short lists to get a view.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.getChildCount();
    }

    private void clickRow(int position) {
        // Lays the list out first so the holder exists; findViewHolderForAdapterPosition gives
        // null for a row that has no view.
        shownRows();
        ((RecyclerView) activity.findViewById(R.id.listViewtest))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void back() {
        // Calls the activity's own back handling directly and then drains the looper.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.text_search)).setText(keyword);
        click(R.id.btn_search);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startCopiesDatabaseAndShowsCategoriesWithAdsAndLoadingOverlay() {
        // The database file sits in the folder ArticleDatabase computed, which shows that the
        // start-up copy was made.
        assertTrue(new File(ArticleDatabase.databasePath + "db.sqlite").exists());
        // The category list starts with one native ad, so three categories make four entries, and
        // the adapter counts the same four.
        assertEquals(List.of("ad", "Fertility basics", "Healthy lifestyle", "Questions and answers"),
                rows(MainActivity.categories));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.listViewtest)).getAdapter().getItemCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.unitads)).getChildCount());
        // The overlay shows right after start and is gone after four seconds of looper time, so a
        // delayed post hides it within that time.
        assertEquals(View.VISIBLE, visibility(R.id.loading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, visibility(R.id.loading));
    }

    @Test
    public void categoryShowsItsArticlesAndAnEmptyOneTheEmptyText() {
        // Position 1 is Fertility basics, because the ad takes position 0.
        clickRow(1);
        assertEquals(List.of("Understanding ovulation", "Tracking your cycle", "When to see a doctor"),
                rows(MainActivity.articles));
        assertEquals(View.VISIBLE, visibility(R.id.unitads));
        back();
        // Position 3 is Questions and answers, which has no articles: the empty text shows and the
        // list has no rows.
        clickRow(3);
        assertEquals(View.VISIBLE, visibility(R.id.noArticles));
        assertEquals(0, shownRows());

        // A category tapped before the category tab's ads arrive keeps its articles listed.
        activity.findViewById(R.id.tab_cat).performClick();
        // The tab was clicked without draining the looper, so position 0 is still a category and
        // not an ad; three rows afterwards match Fertility basics' three articles.
        clickRow(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shownRows());
    }

    @Test
    public void allArticlesTabListsEveryArticleWithAdsEveryFiveRows() {
        // Seven entries with an ad every five rows: an ad at 0, four articles, an ad at 5, then
        // the fifth article.
        click(R.id.tab_allArticles);
        assertEquals(List.of("ad", "Understanding ovulation", "Tracking your cycle", "When to see a doctor",
                "Food for fertility", "ad", "Exercise and rest"), rows(MainActivity.articles));
        click(R.id.tab_cat);
        assertTrue(MainActivity.showingCategories);
        assertEquals("Fertility basics", rows(MainActivity.categories).get(1));
    }

    @Test
    public void searchFindsCategoriesAllArticlesAndACategorysArticles() {
        // On the categories tab, search matches names regardless of case, and the result has no ad
        // mixed in.
        search("LIFE");
        assertEquals(List.of("Healthy lifestyle"), rows(MainActivity.categories));

        click(R.id.tab_allArticles);
        search("cycle");
        assertEquals(List.of("Tracking your cycle"), rows(MainActivity.articles));
        // The apostrophe does not break the query because the keyword is bound as an argument; it
        // just matches nothing.
        search("it's");
        assertEquals(View.VISIBLE, visibility(R.id.noArticles));
        assertEquals(0, shownRows());

        back();
        // Back returns to categories, and position 1 opens Fertility basics, so the searches that
        // follow stay inside that category.
        clickRow(1);
        search("doctor");
        assertEquals(List.of("When to see a doctor"), rows(MainActivity.articles));
        search("food");
        // Food for fertility lies outside this category, so the result is empty, and in this path
        // the empty-text view stays hidden.
        assertEquals(List.of(), rows(MainActivity.articles));
        assertEquals(View.GONE, visibility(R.id.noArticles));
    }

    @Test
    public void articleOpensDetailsWithItsTitleAndHtml() {
        click(R.id.tab_allArticles);
        // Position 2 is the second article, because the ad sits at position 0.
        clickRow(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tracking your cycle", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("detail").startsWith("<p>Note the first day"));
    }

    @Test
    public void backReturnsToCategoriesThenTheExitDialogLeaves() {
        click(R.id.tab_allArticles);
        back();
        assertTrue(MainActivity.showingCategories);
        assertTrue(!activity.isFinishing());
        back();
        // Button -1 is DialogInterface.BUTTON_POSITIVE, the exit button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageAndShareTheChooser() {
        // The first tap starts a chooser that wraps a send intent whose text holds the store link
        // with this package id.
        click(R.id.play2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        click(R.id.rateus2);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, the market: intent has no handler while the https intent now
        // has one, so the third tap falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.rateus2);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

    }

    @Test
    public void interstitialShowsWhenTheClickCountReachesClicksPerInterstitial() {
        // Each round opens a category and goes back. Only the third round logs an interstitial,
        // and the counter ends at 1 rather than 3.
        for (int click = 1; click <= 3; click++) {
            clickRow(1);
            activity.onBackPressed();
            // The interstitial being shown is detected through a log line under the InterstitialAd
            // tag.
            assertEquals(click == 3 ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
        assertEquals(1, AdBannerHelper.clickCount);
    }

    @Test
    public void rightToLeftLaysTheScreenOutRightToLeft() {
        AdConfig.isRtl = true;
        // A new activity is built after setting the flag so that the activity created reads the
        // new value.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        AdConfig.isRtl = false;
    }
}
