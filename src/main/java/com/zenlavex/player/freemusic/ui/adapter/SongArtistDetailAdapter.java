/*
 * Shows a single header row for one artist: its name, album and song counts, and a summary and
 * image fetched online. setArtist supplies the counts, while loadArtistInfo fills bio and imageUrl
 * from the presenter's result; each redraws the row through notifyDataSetChanged. The presenter
 * must be injected before loadArtistInfo is called, and release ends any fetch still pending.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.api.model.ArtistInfo;
import com.zenlavex.player.freemusic.api.model.Artwork;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.mvp.presenter.ArtistsPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The header of the artist detail: the artist's name, counts and the info the online service
 * has about the artist.
 */
public class SongArtistDetailAdapter extends RecyclerView.Adapter<SongArtistDetailAdapter.HeaderHolder> {
    private final Context context;
    private final String artistName;
    /**
     * Null until setArtist is called; the header then shows empty counts.
     */
    private Artist artist;
    /**
     * Raw HTML summary from the service; it stays null until the info arrives, and the header
     * shows a no-info string meanwhile.
     */
    private String bio;
    /**
     * Null means no image and a hidden image view.
     */
    private String imageUrl;
    /**
     * Held so release can cancel the request if the screen goes away before it answers.
     */
    private Subscription subscription;

    /**
     * Package-private so SongArtistDetailAdapterMembersInjector can assign it; loadArtistInfo
     * dereferences it.
     */
    ArtistsPresenter presenter;

    public SongArtistDetailAdapter(Context context, String artistName) {
        this.context = context;
        this.artistName = artistName;
    }

    /**
     * Joins the album count's plural text and the song count's plural text with a middle dot, each
     * count choosing its plural form, for example 1 album and 12 songs select the singular and
     * plural forms respectively.
     */
    static String counts(Context context, Artist artist) {
        return context.getResources().getQuantityString(R.plurals.browse_album_count, artist.albumCount,
                artist.albumCount) + " · " + context.getResources().getQuantityString(
                R.plurals.browse_song_count, artist.songCount, artist.songCount);
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
        notifyDataSetChanged();
    }

    /**
     * Asks the online service for the artist's info; the header shows its summary and its largest
     * image when it comes.
     */
    public void loadArtistInfo() {
        // Results are delivered on the main thread because the callback writes fields read by
        // onBindViewHolder and calls notifyDataSetChanged.
        subscription = presenter.getArtistInfo(artistName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArtistInfo>() {
                    @Override
                    public void call(ArtistInfo info) {
                        // Either part of the response may be missing; a missing part leaves the
                        // previous bio or image untouched.
                        if (info.mArtist != null && info.mArtist.mBio != null) {
                            bio = info.mArtist.mBio.mSummary;
                        }
                        if (info.mArtist != null && info.mArtist.mArtwork != null) {
                            // the sizes come from small to mega
                            for (Artwork artwork : info.mArtist.mArtwork) {
                                // Every non-empty URL overwrites the previous one, so the last
                                // usable entry wins: for artwork URLs "a", "" and "c" in that
                                // order, imageUrl ends as "c".
                                if (!TextUtils.isEmpty(artwork.mUrl)) {
                                    imageUrl = artwork.mUrl;
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    // Failures are dropped, so the header keeps its no-info text and hidden image.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Safe to call before loadArtistInfo, since subscription is then still null.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_artist_header, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, int position) {
        // A null name shows the unknown-artist string.
        holder.name.setText(artistName == null ? context.getString(R.string.browse_unknown) : artistName);
        holder.counts.setText(artist == null ? "" : counts(context, artist));
        // The summary is HTML, so it is parsed to plain text and trimmed of surrounding whitespace
        // before display.
        holder.bio.setText(TextUtils.isEmpty(bio) ? context.getString(R.string.browse_no_artist_info)
                : Html.fromHtml(bio).toString().trim());
        // Set on every bind, since a recycled holder may still show an image from before.
        holder.image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, the header, so position in onBindViewHolder is never used.
        return 1;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView counts;
        final TextView bio;
        final ImageView image;

        HeaderHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.artist_header_name);
            counts = (TextView) view.findViewById(R.id.artist_header_counts);
            bio = (TextView) view.findViewById(R.id.artist_header_bio);
            image = (ImageView) view.findViewById(R.id.artist_header_image);
        }
    }
}
