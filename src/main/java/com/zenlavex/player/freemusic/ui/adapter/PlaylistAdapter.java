package com.zenlavex.player.freemusic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.mvp.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of playlists (name and song count); a tap goes to the listener.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemHolder> {

    public interface OnPlaylistClickListener {
        void onPlaylistClick(Playlist playlist);
    }

    private final OnPlaylistClickListener listener;
    private List<Playlist> playlists = new ArrayList<>();

    public PlaylistAdapter(OnPlaylistClickListener listener) {
        this.listener = listener;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list_row, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final Playlist playlist = playlists.get(position);
        holder.title.setText(playlist.name);
        holder.detail.setText(holder.itemView.getResources().getQuantityString(R.plurals.song_count, playlist.songCount, playlist.songCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlaylistClick(playlist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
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
