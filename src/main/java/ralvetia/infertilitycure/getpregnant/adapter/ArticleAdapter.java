package ralvetia.infertilitycure.getpregnant.adapter;

import android.content.Context;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.content.Article;

/** The article list: a row with each article's title, and the native ads among them. */
public class ArticleAdapter extends ItemAdapter {
    public interface ArticleClickListener extends ClickListener {
    }

    public ArticleAdapter(Context context, List<Object> articles) {
        super(context, articles);
    }

    @Override
    String getText(Object item) {
        // Every item that is not a native ad must be an Article, or this cast throws.
        return ((Article) item).getTitle();
    }
}
