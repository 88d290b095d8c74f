package ralvetia.infertilitycure.getpregnant.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.content.Category;

/** The category list: a row with each category's name, and the native ads among them. */
public class CategoryAdapter extends ItemAdapter {
    private CategoryClickListener clickListener;

    public interface CategoryClickListener {
        void onItemClick(View v, int position);
    }

    public CategoryAdapter(Context context, List<Object> categories) {
        super(context, categories);
    }

    public void setClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    String getText(Object item) {
        return ((Category) item).getName();
    }

    @Override
    void onItemClick(View v, int position) {
        clickListener.onItemClick(v, position);
    }
}
