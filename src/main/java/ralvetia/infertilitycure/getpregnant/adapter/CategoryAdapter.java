package ralvetia.infertilitycure.getpregnant.adapter;

import android.content.Context;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.content.Category;

/** The category list: a row with each category's name, and the native ads among them. */
public class CategoryAdapter extends ItemAdapter {
    public interface CategoryClickListener extends ClickListener {
    }

    public CategoryAdapter(Context context, List<Object> categories) {
        super(context, categories);
    }

    @Override
    String getText(Object item) {
        // Every item that is not a native ad must be a Category, or this cast throws.
        return ((Category) item).getName();
    }
}
