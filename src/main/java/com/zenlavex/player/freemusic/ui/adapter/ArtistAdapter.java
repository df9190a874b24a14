/*
 * Binds a list of artists to item_browse_artist rows. A tap replaces fragment_container with
 * SongArtistDetailFragment for the tapped artist and adds the change to the back stack. setArtists
 * swaps the whole list and redraws all rows. The summary text comes from
 * SongArtistDetailAdapter.counts, so its format is set there.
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
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per artist with its album and song counts; tapping a row opens the artist's detail.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ItemHolder> {
    private final AppCompatActivity activity;
    /**
     * Starts empty, so no rows are shown before the first setArtists.
     */
    private List<Artist> artists = new ArrayList<>();

    public ArtistAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setArtists(List<Artist> artists) {
        // Keeps the caller's list as given; later changes to it need another call.
        this.artists = artists;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_browse_artist, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Artist artist = artists.get(position);
        // A null name shows browse_unknown.
        holder.name.setText(artist.name == null ? activity.getString(R.string.browse_unknown) : artist.name);
        holder.summary.setText(SongArtistDetailAdapter.counts(activity, artist));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Inner, so onClick can read artists and activity at tap time.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final TextView summary;

        ItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.artist_name);
            summary = (TextView) view.findViewById(R.id.artist_summary);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row that is being removed or rebound has no position, and the tap then does
            // nothing.
            if (position == RecyclerView.NO_POSITION) return;
            Artist artist = artists.get(position);
            Fragment f = SongArtistDetailFragment.newInstance(artist.id, artist.name, false, null);
            // Replacing leaves one screen in the container, and the back stack entry restores this
            // list on back.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, f).addToBackStack(null).commit();
        }
    }
}
