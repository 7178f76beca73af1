/*
 * Binds a list of ItemInfo to answer cells inflated from item_cevap. Each cell shows the item's
 * title, and a locked item keeps its slot but is made invisible. Taps go to clickListener along
 * with the adapter's tag, so one sink can tell which answer row was hit.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.QuizEventSink;
import app.model.ItemInfo;

import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;

/**
 * One row of answer cells. A cell shows the letter placed in it, a locked cell (a space) is a
 * gap, and a tap reports the adapter's tag ("cevap1" or "cevap2") with the position.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

    public Context context;
    public ArrayList<ItemInfo> items;
    public String tag;
    /**
     * Must be assigned before any cell is tapped, because the click handler calls it with no null
     * check.
     */
    public QuizEventSink clickListener;

    public AnswerAdapter(Context context, ArrayList<ItemInfo> items, int length, String tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cevap, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemInfo item = items.get(position);
        holder.letterText.setText(item.title);
        // INVISIBLE rather than GONE keeps the cell's space, so a gap does not shift the later
        // cells left.
        holder.itemView.setVisibility(item.locked ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on every bind because a recycled holder still carries the handler
        // of its earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter sent is the title captured at bind time, so after items changes the
                // adapter must be notified for the view to rebind.
                clickListener.onLetterTapped(v, position, tag, item.title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView letterText;

        public ViewHolder(View view) {
            super(view);
            letterText = (TextView) view.findViewById(R.id.tvItemCevap);
        }
    }
}
