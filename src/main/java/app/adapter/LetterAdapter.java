/*
 * Binds letter tiles from item_harf. Every ItemInfo keeps its slot, and a selected one is hidden
 * in place so the grid keeps its shape. Every tap reports the fixed sender "secenek" through
 * clickListener, which lets the shared sink tell tiles from answer cells.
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
 * Letter tiles of a question. A selected tile (placed in an answer cell, or taken away by the
 * hint) is kept in its place but hidden; a tap reports ("secenek", letter) with the position.
 */
public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {

    public Context context;
    public ArrayList<ItemInfo> items;
    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    public QuizEventSink clickListener;

    public LetterAdapter(Context context, ArrayList<ItemInfo> items, int letterCount) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_harf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemInfo item = items.get(position);
        holder.letterText.setText(item.title);
        // INVISIBLE rather than GONE, so hiding a tile leaves the other tiles where they were.
        holder.itemView.setVisibility(item.selected ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and title come from this bind, so a changed list needs a notify call
                // before taps report the new values.
                clickListener.onLetterTapped(v, position, "secenek", item.title);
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
            letterText = (TextView) view.findViewById(R.id.tvItemHarf);
        }
    }
}
