/*
 * Lists songs as title and artist rows; tapping a row hands the whole list and that row's index to
 * MusicPlayer, and markPlaying shows a marker on the row whose song id matches the current song.
 * The list is swapped in through the constructor or setSongs. followPlayer redraws all rows on
 * each Track event, and the caller must end that subscription through RxBus.unregister with the
 * same owner.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One row per song; tapping a row plays the whole list from that row. With markPlaying the row of
 * the song now playing shows its marker. The action names the list (e.g. "navigate_all_song").
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ItemHolder> {
    private final AppCompatActivity activity;
    private final boolean markPlaying;
    /**
     * Never null: both the constructor and setSongs replace null with an empty list, so
     * getItemCount and onBindViewHolder need no null check.
     */
    private List<Song> songs = new ArrayList<>();

    public SongListAdapter(AppCompatActivity activity, List<Song> songs, String action, boolean markPlaying) {
        this.activity = activity;
        this.markPlaying = markPlaying;
        // The caller's list object is kept as is, so later changes the caller makes to it show up
        // on the next redraw.
        if (songs != null) this.songs = songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs == null ? new ArrayList<Song>() : songs;
        notifyDataSetChanged();
    }

    /**
     * Any Track posted on RxBus redraws the rows, so the mark follows the song now playing. The
     * subscription is kept under owner: RxBus.unregister(owner) ends it.
     */
    public void followPlayer(Object owner) {
        // Any Track, whatever its contents, triggers a full redraw, since the marker is recomputed
        // from MusicPlayer.getCurrentSong in onBindViewHolder.
        Subscription subscription = RxBus.getInstance().observe(Track.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Track>() {
                    @Override
                    public void call(Track track) {
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored; the rows then stop following the player.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Registered under owner, which must later pass the same object to RxBus.unregister, as
        // AlbumInfoDetailFragment does in onDestroyView.
        RxBus.getInstance().addSubscription(owner, subscription);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_music_song, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Song song = songs.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artist);
        Song current = MusicPlayer.getCurrentSong();
        // Ids are compared, not objects, so a different Song instance for the same track still
        // counts as playing; with no current song, no row is marked.
        boolean playing = markPlaying && current != null && current.id == song.id;
        holder.marker.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView artist;
        final View marker;

        ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.row_title);
            artist = (TextView) view.findViewById(R.id.row_artist);
            marker = view.findViewById(R.id.playing_marker);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the layout is out of date, and
            // indexing with it would fail.
            if (position == RecyclerView.NO_POSITION) return;
            // The whole list is passed with the start index, so play continues through the rows
            // below the tapped one.
            MusicPlayer.playAll(songs, position);
            // Redraws at once so the marker moves to the tapped row without waiting for a Track
            // event.
            notifyDataSetChanged();
        }
    }
}
