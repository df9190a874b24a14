/*
 * Queries the external audio table of the media provider and turns each row into a Song.
 * getSongList runs at once on the calling thread, while getSongs wraps the full query in an
 * Observable. Every query keeps the music-only filter and the title sort, and callers narrow it
 * with an extra selection.
 */
package com.zenlavex.player.freemusic.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads songs from the device's media provider. Only rows flagged as music are returned, sorted
 * by title.
 */
public class SongLoader {

    /**
     * Column order is fixed: getSongList reads the cursor by position 0 to 7, so inserting or
     * reordering a column here shifts every field it reads.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };

    public static Observable<List<Song>> getSongs(final Context context) {
        // fromCallable delays the query until subscription, so it runs on whichever scheduler the
        // subscriber chooses, and an exception from it reaches onError.
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return getSongList(context, null, null);
            }
        });
    }

    public static List<Song> getSongList(Context context, String selection, String[] selectionArgs) {
        // The music filter is always present, and a caller's selection is wrapped in parentheses
        // so an OR inside it cannot get past the filter; e.g. "artist_id=?" gives "is_music != 0
        // AND (artist_id=?)".
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        if (!TextUtils.isEmpty(selection)) {
            where = where + " AND (" + selection + ")";
        }
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, where, selectionArgs, MediaStore.Audio.Media.TITLE);
        // The resolver may return null; callers then get an empty list, never null.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.id = cursor.getLong(0);
                song.title = cursor.getString(1);
                song.artist = cursor.getString(2);
                song.album = cursor.getString(3);
                song.albumId = cursor.getLong(4);
                song.artistId = cursor.getLong(5);
                song.duration = cursor.getLong(6);
                song.path = cursor.getString(7);
                songs.add(song);
            }
        } finally {
            // Closing in finally frees the cursor even when a read throws.
            cursor.close();
        }
        return songs;
    }
}
