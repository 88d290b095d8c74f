package ralvetia.infertilitycure.getpregnant.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.content.Article;

/** The article list: a row with each article's title, and the native ads among them. */
public class ArticleAdapter extends ItemAdapter {
    private ArticleClickListener clickListener;

    public interface ArticleClickListener {
        void onItemClick(View v, int position);
    }

    public ArticleAdapter(Context context, List<Object> articles) {
        super(context, articles);
    }

    public void setClickListener(ArticleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    String getText(Object item) {
        return ((Article) item).getTitle();
    }

    @Override
    void onItemClick(View v, int position) {
        clickListener.onItemClick(v, position);
    }
}
