/*
 * Fills MusicListRowAdapter's rows with playlists: the name as title, a song count as detail, and
 * taps passed on to the listener.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.content.Context;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.mvp.model.Playlist;

import java.util.List;

/**
 * Rows of playlists (name and song count); a tap goes to the listener.
 */
public class PlaylistAdapter extends MusicListRowAdapter<Playlist> {

    public interface OnPlaylistClickListener {
        void onPlaylistClick(Playlist playlist);
    }

    /**
     * Receives every row tap; the constructor does not check it for null.
     */
    private final OnPlaylistClickListener listener;

    public PlaylistAdapter(OnPlaylistClickListener listener) {
        this.listener = listener;
    }

    public void setPlaylists(List<Playlist> playlists) {
        setItems(playlists);
    }

    @Override
    String title(Playlist playlist) {
        return playlist.name;
    }

    @Override
    String detail(Context context, Playlist playlist) {
        // Both the plural form and the number come from songCount, e.g. 1 picks the singular form.
        return context.getResources().getQuantityString(R.plurals.song_count, playlist.songCount, playlist.songCount);
    }

    @Override
    void onRowClick(Playlist playlist) {
        listener.onPlaylistClick(playlist);
    }
}
