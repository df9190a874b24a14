/*
 * Gives list screens one row layout and one binding path. Subclasses supply only how an item
 * becomes a title and a detail line, and what a tap does. This class inflates the rows, binds them
 * and holds the item list.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of item_music_list_row, a title and a detail line per item; a tap goes to onRowClick.
 */
public abstract class MusicListRowAdapter<T> extends RecyclerView.Adapter<MusicListRowAdapter.ItemHolder> {
    /**
     * Empty until setItems is called, so the list shows no rows at first.
     */
    private List<T> items = new ArrayList<>();

    /**
     * Package-private, so subclasses expose it under their own names. The list is kept as given,
     * and every row is rebound.
     */
    void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    abstract String title(T item);

    abstract String detail(Context context, T item);

    abstract void onRowClick(T item);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list_row, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T item = items.get(position);
        holder.title.setText(title(item));
        holder.detail.setText(detail(holder.itemView.getContext(), item));
        // Set on each bind, so a recycled holder taps through to the item it now shows, not the
        // one it first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, because it holds only the two views and never touches the adapter's items.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.row_title);
            detail = (TextView) view.findViewById(R.id.row_detail);
        }
    }
}
