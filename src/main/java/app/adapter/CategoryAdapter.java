/*
 * Binds CategoryItem rows from item_kategori, showing each name and an on/off label chosen by
 * stage, and forwards row taps to itemClickListener by position. The list is held by reference, so
 * callers that change items must notify the adapter for the rows to refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.model.CategoryItem;

import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;

/**
 * Category rows: the name and whether the category is on (stage above 0). A tap on a row goes to
 * itemClickListener with the row's position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public Context context;
    public ArrayList<CategoryItem> items;
    /**
     * Set by the owner before any tap, since onClick dereferences it without a check.
     */
    public ItemClickListener itemClickListener;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kategori, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CategoryItem item = items.get(position);
        holder.nameText.setText(item.name);
        // Any stage above 0 shows txtKategoriAcik, and stage 0 or a negative value shows
        // txtKategoriKapali. For example, stage 3 reads as on and stage 0 as off.
        holder.stateText.setText(item.stage > 0 ? R.string.txtKategoriAcik : R.string.txtKategoriKapali);
        // A fresh listener per bind ties the tap to this bind's position, not the one a recycled
        // holder had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView stateText;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvItemKategoriAdi);
            // Both ids must exist in item_kategori, because findViewById returns null otherwise
            // and the first bind fails.
            stateText = (TextView) view.findViewById(R.id.tvItemKategoriDurum);
        }
    }
}
