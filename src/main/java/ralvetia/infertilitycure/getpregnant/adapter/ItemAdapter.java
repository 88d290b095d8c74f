/*
 * Backs a RecyclerView whose list holds both content objects and native ads. getItemViewType picks
 * the row kind by checking whether the entry is a UnifiedNativeAd. onCreateViewHolder builds a
 * TemplateView or inflates the list_item text row, and onBindViewHolder fills that row, asking the
 * subclass for the text. The list is stored as given rather than copied, so later changes to it
 * appear once the adapter is notified. setClickListener has to be called before any text row is
 * tapped.
 */
package ralvetia.infertilitycure.getpregnant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

import ralvetia.infertilitycure.getpregnant.R;

/**
 * The rows of a list of items with native ads mixed in: a text row for each item, which reports a
 * tap with its position to the click listener, and a native template view for each ad.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view type codes; any entry that is not a UnifiedNativeAd counts as ITEM and is
     * handed to getText.
     */
    private static final int ITEM = 0, AD = 1;
    private final Context context;
    private final List<Object> items;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    ItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The text the row of this item shows. */
    abstract String getText(Object item);

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof UnifiedNativeAd ? AD : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD) {
            // Ad rows are built in code rather than inflated, and given full width and content
            // height as RecyclerView layout params.
            TemplateView adView = new TemplateView(context, null);
            adView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(adView) {
            };
        }
        // The root of the list_item layout must be a TextView, because onBindViewHolder casts
        // itemView to one.
        View row = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when the holder is made, so a
                // recycled holder reports where it sits now.
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof UnifiedNativeAd) {
            ((TemplateView) holder.itemView).setNativeAd((UnifiedNativeAd) item);
        } else {
            ((TextView) holder.itemView).setText(getText(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
