/*
 * Binds a list of albums to item_browse_album rows in a RecyclerView. A tap swaps the activity's
 * fragment_container to AlbumInfoDetailFragment for that album. setAlbums replaces the list as a
 * whole and redraws every row. The holder reads the current list at click time, so a tap resolves
 * against the data on screen.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.ui.fragment.AlbumInfoDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per album with its artist and song count; tapping a row opens the album's detail.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ItemHolder> {
    private final AppCompatActivity activity;
    /**
     * Starts empty, so getItemCount is 0 before the first setAlbums.
     */
    private List<Album> albums = new ArrayList<>();

    public AlbumAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setAlbums(List<Album> albums) {
        // The given list itself is kept, not copied; later changes to it show only after another
        // notify.
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_browse_album, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Album album = albums.get(position);
        // A null title shows browse_unknown.
        holder.title.setText(album.title == null ? activity.getString(R.string.browse_unknown) : album.title);
        String artist = album.artist == null ? activity.getString(R.string.browse_various_artists) : album.artist;
        // The plural form is chosen by songCount, and both the artist and the count are passed as
        // format arguments; a null artist reads as browse_various_artists.
        holder.summary.setText(activity.getResources().getQuantityString(R.plurals.browse_album_summary,
                album.songCount, artist, album.songCount));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Non-static, so the click handler can reach albums and activity.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView summary;

        ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.album_title);
            summary = (TextView) view.findViewById(R.id.album_summary);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row has been removed or the data is being rebound, and
            // the tap is then ignored.
            if (position == RecyclerView.NO_POSITION) return;
            Album album = albums.get(position);
            Fragment f = AlbumInfoDetailFragment.newInstance(album.id, album.title, false, null);
            // Replacing leaves one screen in the container, and addToBackStack lets the back key
            // return to this list.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, f).addToBackStack(null).commit();
        }
    }
}
