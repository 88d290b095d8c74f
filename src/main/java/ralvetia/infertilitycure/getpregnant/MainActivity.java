/*
 * Runs the home screen, where one RecyclerView shows either the category list or an article list,
 * chosen by the static flag showingCategories. Tapping a category swaps in that category's
 * articles, and tapping an article opens Details. Lists come from ArticleDatabase, which onCreate
 * fills on the first run by copying db.sqlite from the assets. Native ads are requested in batches
 * sized to the list and, as each arrives, spliced into the same List<Object> the adapter shows.
 * Views, lists and listeners sit in static fields so the static show and ad methods can reach
 * them, which requires onCreate to have set them first.
 */
package ralvetia.infertilitycure.getpregnant;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ralvetia.infertilitycure.getpregnant.adapter.ArticleAdapter;
import ralvetia.infertilitycure.getpregnant.adapter.CategoryAdapter;
import ralvetia.infertilitycure.getpregnant.ads.AdBannerHelper;
import ralvetia.infertilitycure.getpregnant.content.Article;
import ralvetia.infertilitycure.getpregnant.content.Category;
import ralvetia.infertilitycure.getpregnant.database.ArticleDatabase;

/**
 * Home screen that switches between a category list and an article list in one RecyclerView, with
 * native ads mixed into the lists and an interstitial shown every clicksPerInterstitial clicks.
 */
public class MainActivity extends Activity implements CategoryAdapter.CategoryClickListener, ArticleAdapter.ArticleClickListener{
    /**
     * Once ads are inserted, both lists mix content objects (Category or Article) with
     * UnifiedNativeAd entries, so positions count ad rows too and readers must check the element
     * type.
     */
    public static List<Object> articles, categories;

    /**
     * True while the category list is the current view; searches, clicks, back presses and ad
     * callbacks all branch on it.
     */
    public static boolean showingCategories;
    /**
     * selectedCategoryId is 0 when no category is chosen, which the all-articles tab sets. adIndex
     * only counts requests inside the two ad loaders.
     */
    public static int selectedCategoryId, adIndex;
    public static Activity activity;
    public static ArticleDatabase database;
    public static TextView allArticlesTab, categoryTab, emptyText;
    /**
     * Holds the loader built last, which both ad callbacks poll to decide whether the batch is
     * finished.
     */
    public static AdLoader adLoader;
    public static RecyclerView recyclerView;
    public static ArticleAdapter articleAdapter;
    public static CategoryAdapter categoryAdapter;
    public static LinearLayout loadingLayout, adsLayout;
    public static CategoryAdapter.CategoryClickListener categoryClickListener;
    public static ArticleAdapter.ArticleClickListener articleClickListener;
    /**
     * Shared by both loaders and cleared at the start of each batch, so each batch's ads replace
     * the previous batch's.
     */
    public static List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    InterstitialAd interstitialAd;

    private EditText searchInput;
    private ImageView searchButton;
    private Button rateButton,shareButton;


    /**
     * Opens the system share chooser with a Play Store link built from this app's package name.
     */
    private void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String shareBody = "Hey my friend check out this app\n" +
                " https://play.google.com/store/apps/details?id=" + getPackageName() +" \n";

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /**
     * Expects articles to be set already. The loading overlay covers the list for a fixed 4000 ms,
     * not until the ads arrive.
     */
    public static void showArticles() {
        adsLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, 4000);

        // With an empty list the old adapter is removed and only the empty text appears.
        if (articles.size() != 0) {
            emptyText.setVisibility(View.GONE);

            articleAdapter = new ArticleAdapter(activity, articles);
            articleAdapter.setClickListener(articleClickListener);
            recyclerView.setAdapter(articleAdapter);
        } else {
            showingCategories = false;
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Unlike showArticles, there is no empty check: an empty categories list still gets an
     * adapter, and the empty text stays hidden.
     */
    public static void showCategories() {
        adsLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, 4000);
        emptyText.setVisibility(View.GONE);
        categoryAdapter = new CategoryAdapter(activity, categories);
        categoryAdapter.setClickListener(categoryClickListener);
        recyclerView.setAdapter(categoryAdapter);
    }


    /**
     * Streams the bundled asset into the database folder 1024 bytes at a time; read returns -1 at
     * the end, which stops the loop. Any exception is printed and reported as false.
     */
    private boolean copyDatabase(Context context){
        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            String outFileName = ArticleDatabase.databasePath + "db.sqlite";
            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length;
            while ((length = inputStream.read(buff))>0){
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("SplashActivity", "DB copied");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyRtlLayout() {
        // Same API 17 guard as in Details.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    // Puts the loaded native ads into the list, one every five positions.
    public static void insertNativeAds(List<Object> arrayList, boolean isCategory) {
        if (nativeAds.size() <= 0) {
            return;
        }

        // Each ad goes at index 0, 5, 10 and so on, and every insert shifts the rest, so each ad
        // is followed by four content items. With 8 items and 3 ads: the first ad goes at 0 (size
        // 9). Original item 4, now at 5, gets an ad before it (size 10). Then index 10 equals the
        // size, so get throws and the ad is appended (size 11).
        int offset = 0;
        int index  = 0;
        for (UnifiedNativeAd ad : nativeAds) {
            Object item = null;

            try {
                item = arrayList.get(index);

                // A slot that already holds an ad is left alone, so calling this again with the
                // same ads after each new arrival does not duplicate them; that ad still uses up
                // its slot.
                if (!(item instanceof UnifiedNativeAd)) {
                    arrayList.add(index, ad);
                }
            } catch(Exception e) {
                // When the index is past the end, get throws. add still succeeds if the index
                // equals the size; otherwise the ad is dropped without notice.
                try {
                    arrayList.add(index, ad);
                } catch(Exception e2) {

                }
            }

            offset++;
            index = offset * 5;
        }

        // Rebuilds the adapter so the inserted ads appear.
        showList(isCategory);
    }

    public static void showList(boolean isCategory) {
        // The layout manager is replaced on every call before the chosen list is shown.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        if (isCategory) {
            showCategories();
        } else {
            showArticles();
        }
    }

    // Requests one native ad for every four list items.
    public static void loadCategoryAds() {
        // The loop runs at least once and stops when adIndex passes the list size. For example, 8
        // categories give requests at 0, 4 and 8, so three ads, and an empty list still gets one
        // request.
        adIndex = 0;
        nativeAds.clear();

        do {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Every loaded ad is kept in the shared static list until the next load
                    // clears it.
                    nativeAds.add(unifiedNativeAd);

                    // adLoader always holds only the most recently built loader, so this checks
                    // that loader, not the one that delivered this ad. Ads that arrive after the
                    // user left the category list are not inserted.
                    if (!adLoader.isLoading() && showingCategories) {
                        insertNativeAds(categories, true);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("SplashActivity", "The previous native ad failed to load. Attempting to load another.");

                    if (!adLoader.isLoading()) {

                    }
                }
            });

            adLoader = builder.build();
            adLoader.loadAd(AdRequestFactory.createAdRequest(activity));

            adIndex += 4;
        } while (adIndex <= categories.size());
    }


    /**
     * Same batching as loadCategoryAds, but sized by articles, and it inserts only while the
     * article view is showing.
     */
    public static void loadArticleAds() {
        adIndex = 0;
        nativeAds.clear();

        do {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAds.add(unifiedNativeAd);

                    if (!adLoader.isLoading() && !showingCategories) {
                        insertNativeAds(articles, false);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("SplashActivity", "The previous native ad failed to load. Attempting to load another.");

                    if (!adLoader.isLoading()) {

                    }
                }
            });

            adLoader = builder.build();
            adLoader.loadAd(AdRequestFactory.createAdRequest(activity));

            adIndex += 4;
        } while (adIndex <= articles.size());
    }

    private void loadInterstitial() {
        // Uses the static activity, which onCreate set to this instance.
        interstitialAd.loadAd(AdRequestFactory.createAdRequest(activity));
    }



    @Override
    public void onItemClick(View v, int position) {
        // position indexes the shared list, which may hold ads, so the instanceof checks make taps
        // on ad rows do nothing.
        if (showingCategories) {
            if (categories.get(position) instanceof Category) {
                Category category = (Category) categories.get(position);

                selectedCategoryId = category.getId();
                showCategoryArticles(category.getId());
                // Set after showCategoryArticles, so the flag ends up false whether or not the
                // category had articles.
                showingCategories = false;

                // clickCount is a click counter shared across activities. When it reaches
                // clicksPerInterstitial, the interstitial is shown if it has loaded and the counter
                // resets to 0, then goes up to 1 for this click.
                if (AdBannerHelper.clickCount == AdBannerHelper.clicksPerInterstitial) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    AdBannerHelper.clickCount = 0;
                }
                AdBannerHelper.clickCount++;
            }
        } else if (!showingCategories) {
            if (articles.get(position) instanceof Article) {
                Article article = (Article) articles.get(position);
                try {
                    Intent i = new Intent(MainActivity.this,Details.class);
                    // Concatenating with an empty string turns a null detail or title into the
                    // text null rather than a null extra.
                    i.putExtra("detail", ""+article.getDetail());
                    i.putExtra("title", ""+article.getTitle());
                    startActivityForResult(i, 1);

                    // Same counter rule as in the category branch above.
                    if (AdBannerHelper.clickCount == AdBannerHelper.clicksPerInterstitial) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        AdBannerHelper.clickCount = 0;
                    }
                    AdBannerHelper.clickCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showCategoryArticles(int id) {
        // Filters by category but requests no native ads, so this list shows only articles. The
        // banner is made visible here, while the tab methods hide it.
        adsLayout.setVisibility(View.VISIBLE);

        articles = database.getArticlesByCategory(id);



        if (articles.size() != 0) {
            emptyText.setVisibility(View.GONE);

            articleAdapter = new ArticleAdapter(this, articles);
            articleAdapter.setClickListener(articleClickListener);
            recyclerView.setAdapter(articleAdapter);
        } else {
            showingCategories = false;
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

    public void searchArticles(String search) {
        adsLayout.setVisibility(View.VISIBLE);

        articles = database.getArticlesBySearch(search);

        if (articles.size() != 0) {
            emptyText.setVisibility(View.GONE);

            articleAdapter = new ArticleAdapter(this, articles);
            articleAdapter.setClickListener(articleClickListener);
            recyclerView.setAdapter(articleAdapter);
        } else {
            showingCategories = false;
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Unlike searchArticles, an empty result still installs an adapter, and the empty text stays
     * hidden.
     */
    public void searchArticlesInCategory(String keyword, int categoryId) {
        adsLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        articles = database.getArticlesBySearchAndCategory(keyword, categoryId);
        articleAdapter = new ArticleAdapter(this, articles);
        articleAdapter.setClickListener(articleClickListener);
        recyclerView.setAdapter(articleAdapter);
    }

    /**
     * Same as searchArticlesInCategory: an empty result is shown as an empty list rather than the
     * empty text.
     */
    public void searchCategories(String search) {
        adsLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        categories = database.getCategoriesBySearch(search);
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryAdapter.setClickListener(categoryClickListener);
        recyclerView.setAdapter(categoryAdapter);
    }



    @Override
    public void onBackPressed() {
        // From any article view, back returns to the category tab with fresh data and a new ad
        // batch, the same steps as tapping that tab. From the category list, it asks AppHelper for
        // the exit dialog.
        if (!showingCategories) {
            emptyText.setVisibility(View.GONE);

            allArticlesTab.setBackgroundResource(R.drawable.rounded_corner);
            categoryTab.setBackgroundResource(R.drawable.rounded_corner_dark);

            showingCategories = true;
            categories = database.getCategories();

            loadCategoryAds();
            showCategories();
        } else {
                AppHelper.showExitDialog(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // These statics must be set before any static helper or adapter below uses them.
        activity = this;
        categoryClickListener = this;
        articleClickListener = this;

        if(AdConfig.isRtl) {
            applyRtlLayout();
        }

        loadingLayout = findViewById(R.id.loading);

        database = new ArticleDatabase(this);


        recyclerView = findViewById(R.id.listViewtest);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The first run creates the database through getReadableDatabase, then overwrites it with
        // the asset copy. If the copy fails, the file is deleted so the next start copies again,
        // and the screen closes, as every view and listener below is left unset.
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            database.getReadableDatabase();
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error" + ArticleDatabase.databasePath, Toast.LENGTH_LONG).show();
                getApplicationContext().getDatabasePath("db.sqlite").delete();
                finish();
                return;
            }
        }

        adsLayout = findViewById(R.id.unitads);
        AdBannerHelper.addBanner(this, adsLayout);

        // Closing an interstitial immediately requests the next one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();


        searchInput = findViewById(R.id.text_search);
        searchButton = findViewById(R.id.btn_search);

        categoryTab = findViewById(R.id.tab_cat);
        allArticlesTab = findViewById(R.id.tab_allArticles);
        emptyText = findViewById(R.id.noArticles);

        rateButton = findViewById(R.id.rateus2);
        shareButton = findViewById(R.id.play2);


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.rateApp(MainActivity.this);

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search targets whichever list is showing. In the article view, a nonzero
                // selectedCategoryId narrows the search to that category.
                if (showingCategories) {
                    searchCategories(String.valueOf(searchInput.getText()));
                } else {
                    if (selectedCategoryId != 0) {
                        searchArticlesInCategory(String.valueOf(searchInput.getText()), selectedCategoryId);
                    } else {
                        searchArticles(String.valueOf(searchInput.getText()));
                    }
                }
            }
        });

        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped tab gets the dark background and the other tab gets the plain one.
                allArticlesTab.setBackgroundResource(R.drawable.rounded_corner);
                categoryTab.setBackgroundResource(R.drawable.rounded_corner_dark);

                showingCategories = true;
                categories = database.getCategories();

                loadCategoryAds();
                showCategories();
            }
        });

        allArticlesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryTab.setBackgroundResource(R.drawable.rounded_corner);
                allArticlesTab.setBackgroundResource(R.drawable.rounded_corner_dark);

                showingCategories = false;
                // Clearing the category id makes later searches cover all articles.
                selectedCategoryId = 0;

                articles = database.getArticles();

                loadArticleAds();
                showArticles();
            }
        });



        // Start on the category tab
        showingCategories = true;
        categories = database.getCategories();
        articles = database.getArticles();

        // Ads are only requested here; they arrive later and are spliced in by the load callback.
        loadCategoryAds();
        showCategories();
    }
}
