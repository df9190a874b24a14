/*
 * Fills MusicListRowAdapter's generic rows with Folder data. It supplies the title, the detail
 * text and the click handling that the base class asks subclasses for.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.content.Context;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.mvp.model.Folder;

import java.util.List;

/**
 * Rows of song folders (name, song count and path); a tap goes to the listener.
 */
public class MusicFolderAdapter extends MusicListRowAdapter<Folder> {

    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }

    /**
     * Called on every row tap; the constructor does not check it for null.
     */
    private final OnFolderClickListener listener;

    public MusicFolderAdapter(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public void setFolders(List<Folder> folders) {
        setItems(folders);
    }

    @Override
    String title(Folder folder) {
        return folder.name;
    }

    @Override
    String detail(Context context, Folder folder) {
        // The song count is formatted first, with the plural chosen by songCount. It is then
        // placed together with the path into folder_detail.
        String count = context.getResources().getQuantityString(R.plurals.song_count, folder.songCount, folder.songCount);
        return context.getString(R.string.folder_detail, count, folder.path);
    }

    @Override
    void onRowClick(Folder folder) {
        listener.onFolderClick(folder);
    }
}
