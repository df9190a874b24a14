package com.zenlavex.player.freemusic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.mvp.model.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of song folders (name, song count and path); a tap goes to the listener.
 */
public class MusicFolderAdapter extends RecyclerView.Adapter<MusicFolderAdapter.ItemHolder> {

    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }

    private final OnFolderClickListener listener;
    private List<Folder> folders = new ArrayList<>();

    public MusicFolderAdapter(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list_row, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final Folder folder = folders.get(position);
        holder.title.setText(folder.name);
        String count = holder.itemView.getResources().getQuantityString(R.plurals.song_count, folder.songCount, folder.songCount);
        holder.detail.setText(holder.itemView.getContext().getString(R.string.folder_detail, count, folder.path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderClick(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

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
