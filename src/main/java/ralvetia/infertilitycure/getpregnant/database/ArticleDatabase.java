/*
 * Runs fixed SELECTs over the categories and articles tables and turns each row into a Category or
 * an Article, returned as the List<Object> the adapters take. The public methods differ only in
 * the WHERE clause and the bound arguments, which the two private readers insert before ORDER BY
 * id. onCreate and onUpgrade do nothing, so both tables must already be in the file when a query
 * first opens it.
 */
package ralvetia.infertilitycure.getpregnant.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ralvetia.infertilitycure.getpregnant.content.Article;
import ralvetia.infertilitycure.getpregnant.content.Category;

/**
 * Reads categories and articles from db.sqlite, the copy of the bundled asset that MainActivity
 * makes on the first run; its tables come with that copy.
 */
public class ArticleDatabase extends SQLiteOpenHelper {
    private static final String NAME = "db.sqlite";

    /** The folder, ending in a separator, where db.sqlite is opened and so must be copied. */
    public static String databasePath;

    public ArticleDatabase(Context context) {
        super(context, NAME, null, 1);
        // Set on each construction and stored statically, so it is null until the first
        // ArticleDatabase has been built.
        databasePath = context.getDatabasePath(NAME).getParent() + File.separator;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Object> getCategories() {
        return readCategories("");
    }

    public List<Object> getCategoriesBySearch(String keyword) {
        // The keyword is bound as an argument and wrapped in % wildcards, so it matches anywhere
        // in the name. SQLite's LIKE ignores ASCII case, which is how "LIFE" finds "Healthy
        // lifestyle".
        return readCategories(" WHERE name LIKE ?", "%" + keyword + "%");
    }

    public List<Object> getArticles() {
        return readArticles("");
    }

    public List<Object> getArticlesByCategory(int categoryId) {
        return readArticles(" WHERE category_id = ?", String.valueOf(categoryId));
    }

    public List<Object> getArticlesBySearch(String keyword) {
        return readArticles(" WHERE title LIKE ?", "%" + keyword + "%");
    }

    public List<Object> getArticlesBySearchAndCategory(String keyword, int categoryId) {
        return readArticles(" WHERE title LIKE ? AND category_id = ?", "%" + keyword + "%",
                String.valueOf(categoryId));
    }

    private List<Object> readCategories(String where, String... args) {
        List<Object> categories = new ArrayList<>();
        // The where text is always one of the fixed strings above; user input only ever travels in
        // args.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM categories" + where + " ORDER BY id", args);
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return categories;
    }

    private List<Object> readArticles(String where, String... args) {
        List<Object> articles = new ArrayList<>();
        // Only title and detail are read, so an Article keeps neither its row id nor its category.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title, detail FROM articles" + where + " ORDER BY id", args);
        while (cursor.moveToNext()) {
            articles.add(new Article(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return articles;
    }
}
