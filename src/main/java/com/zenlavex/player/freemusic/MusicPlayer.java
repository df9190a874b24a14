/*
 * Static music playback and storage. playAll, next and previous set a queue position, then
 * openCurrent resets the single MediaPlayer and prepares that song synchronously, and play starts
 * it, counting one play on the first start. All state is static and shared by every caller. The
 * player and the database helper are rebuilt when AppInitializer.getContext() returns a different
 * context. When a song completes, next runs, so the play mode decides what follows.
 */
package com.zenlavex.player.freemusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;

import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.util.AppInitializer;
import com.zenlavex.player.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the music queue through one MediaPlayer and keeps favourites, play counts and playlists in
 * the app's database "music.db". Every song change is posted on RxBus as a Track.
 */
public class MusicPlayer {
    /**
     * cyclePlayMode steps through these values modulo 3, so they must stay 0, 1 and 2 in this
     * order.
     */
    private static final int MODE_REPEAT_ALL = 0;
    private static final int MODE_REPEAT_ONE = 1;
    private static final int MODE_SHUFFLE = 2;

    private static MediaPlayer mediaPlayer;
    private static Context playerContext;
    /**
     * True only after openCurrent prepared the current song; the start, seek and position calls
     * are skipped while it is false, because MediaPlayer does not allow them before prepare.
     */
    private static boolean prepared;
    // set when a song is opened; the first start counts one play
    private static boolean countPending;

    /**
     * This class replaces the list rather than changing it, and getQueue returns the list itself.
     */
    private static List<Song> queue = new ArrayList<>();
    /**
     * -1 means no current song; getCurrentSong returns null for any out-of-range value.
     */
    private static int queuePosition = -1;
    private static int playMode = MODE_REPEAT_ALL;
    private static final Random random = new Random();

    private static DbHelper dbHelper;

    /**
     * Creates the player lazily and releases the old one when the application context has changed;
     * every new player gets the completion listener.
     */
    private static MediaPlayer player() {
        Context context = AppInitializer.getContext();
        // a new application (process) gets a new player
        if (mediaPlayer == null || playerContext != context) {
            if (mediaPlayer != null) {
                try {
                    // A failure to release the old player is only logged, so a new player is still
                    // created.
                    mediaPlayer.release();
                } catch (RuntimeException e) {
                    Logger.log("MusicPlayer", "release: " + e);
                }
            }
            mediaPlayer = new MediaPlayer();
            playerContext = context;
            prepared = false;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    next();
                }
            });
        }
        return mediaPlayer;
    }

    public static void playAll(List<Song> songs, int position) {
        // A null list or an out-of-range position is ignored, leaving the queue and the current
        // song unchanged.
        if (songs == null || position < 0 || position >= songs.size()) return;
        // A copy, so later changes to the caller's list do not reach the queue.
        queue = new ArrayList<>(songs);
        queuePosition = position;
        openCurrent();
        play();
    }

    public static void play() {
        // Nothing can be started before a successful openCurrent, for example after a failed
        // prepare or a reset.
        if (!prepared) return;
        player().start();
        if (countPending) {
            // The flag is cleared before counting, so pausing and resuming the same song does not
            // count it again.
            countPending = false;
            Song song = getCurrentSong();
            if (song != null) countPlay(song.id);
        }
    }

    public static void pause() {
        if (isPlaying()) player().pause();
    }

    public static void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public static boolean isPlaying() {
        // Checks prepared and the context before touching mediaPlayer, so a player left from
        // another context reports false instead of being recreated.
        return prepared && mediaPlayer != null && playerContext == AppInitializer.getContext()
                && mediaPlayer.isPlaying();
    }

    public static void next() {
        if (queue.isEmpty()) return;
        // In repeat-one mode this reopens the same song from its start.
        queuePosition = nextPosition(1);
        openCurrent();
        play();
    }

    public static void previous() {
        if (queue.isEmpty()) return;
        queuePosition = nextPosition(-1);
        openCurrent();
        play();
    }

    /**
     * The queue position after a step forward (1) or back (-1) in the current play mode.
     */
    private static int nextPosition(int step) {
        int size = queue.size();
        switch (playMode) {
            case MODE_REPEAT_ONE:
                return queuePosition;
            case MODE_SHUFFLE:
                // A one-song queue has no other song to pick.
                if (size == 1) return 0;
                // any other song of the queue
                int pos = random.nextInt(size - 1);
                // Skips the current index: with size 5 and queuePosition 2, nextInt(4) gives 0 to
                // 3, and 2 or 3 become 3 or 4, so 2 is never picked.
                return pos >= queuePosition ? pos + 1 : pos;
            default:
                // The double modulo keeps the result non-negative when stepping back: from 0 with
                // size 5, (0 - 1) % 5 is -1, plus 5 is 4, and 4 % 5 is 4, the last song.
                return ((queuePosition + step) % size + size) % size;
        }
    }

    public static void seekTo(int ms) {
        if (prepared) player().seekTo(ms);
    }

    public static int position() {
        // 0 when nothing is prepared, so a progress display reads zero instead of querying an
        // unprepared player.
        return prepared ? player().getCurrentPosition() : 0;
    }

    public static int duration() {
        return prepared ? player().getDuration() : 0;
    }

    public static Song getCurrentSong() {
        if (queuePosition < 0 || queuePosition >= queue.size()) return null;
        return queue.get(queuePosition);
    }

    public static List<Song> getQueue() {
        return queue;
    }

    public static int getQueuePosition() {
        return queuePosition;
    }

    /**
     * Empties the queue and stops playback.
     */
    public static void clearQueue() {
        // A new list, so a list obtained earlier from getQueue keeps its songs.
        queue = new ArrayList<>();
        queuePosition = -1;
        reset();
        // Posted after the queue is emptied, so listeners that then call getCurrentSong see null.
        RxBus.getInstance().post(new Track(-1, "", ""));
    }

    public static int getPlayMode() {
        return playMode;
    }

    /**
     * Repeat all, repeat one, shuffle, then repeat all again.
     */
    public static int cyclePlayMode() {
        // 0, 1, 2, then back to 0.
        playMode = (playMode + 1) % 3;
        return playMode;
    }

    public static void reset() {
        // After this, play, seekTo and position are ignored until openCurrent prepares a song
        // again.
        player().reset();
        prepared = false;
        countPending = false;
    }

    /**
     * Plays a single file: the queue becomes its song, found in the media store by path (or named
     * after the file when the store does not know it).
     */
    public static void setDataSource(String path) {
        // Looks the path up in the media store's _data column, so a known file keeps its store id,
        // title and artist.
        List<Song> songs = SongLoader.getSongList(AppInitializer.getContext(), "_data=?", new String[]{path});
        Song song;
        if (songs != null && !songs.isEmpty()) {
            song = songs.get(0);
        } else {
            song = new Song();
            // id -1 marks a song the media store does not know.
            song.id = -1;
            song.path = path;
            song.title = new File(path).getName();
            song.artist = "";
        }
        queue = new ArrayList<>();
        queue.add(song);
        queuePosition = 0;
        // Only prepares the song; unlike playAll it does not start playback, so a later play call
        // is needed.
        openCurrent();
    }

    /**
     * Loads the song at the queue position into the player and posts it as a Track.
     */
    private static void openCurrent() {
        Song song = getCurrentSong();
        MediaPlayer mp = player();
        // Resetting first allows setDataSource whatever state the player was in, and stops the old
        // song.
        mp.reset();
        prepared = false;
        countPending = false;
        // With no current song the player stays reset and no Track is posted.
        if (song == null) return;
        try {
            mp.setDataSource(song.path);
            // prepare blocks the calling thread until the file is ready.
            mp.prepare();
            prepared = true;
            countPending = true;
        } catch (Exception e) {
            // A failure leaves prepared false, so play does nothing; the Track is still posted, so
            // listeners learn of the new current song.
            Logger.log("MusicPlayer", "cannot play " + song.path + ": " + e);
            mp.reset();
        }
        RxBus.getInstance().post(new Track(song.id, song.title, song.path));
    }

    public static String getTitle() {
        Song song = getCurrentSong();
        return song == null ? null : song.title;
    }

    public static String getArtist() {
        Song song = getCurrentSong();
        return song == null ? null : song.artist;
    }

    public static String getAlbumArtUrl() {
        Song song = getCurrentSong();
        // Built from albumId whether or not the song has album art.
        return song == null ? null : "content://media/external/audio/albumart/" + song.albumId;
    }

    // ---- the app's database ----

    // lists load on background threads, so the helper is made under a lock
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = AppInitializer.getContext();
        // A helper made for another context is closed and replaced, as the player is.
        if (dbHelper == null || dbHelper.context != context) {
            if (dbHelper != null) dbHelper.close();
            dbHelper = new DbHelper(context);
        }
        // The first open of a missing file creates the tables through DbHelper.onCreate.
        return dbHelper.getWritableDatabase();
    }

    public static boolean isFavorite(long songId) {
        Cursor c = getDatabase().rawQuery("SELECT song_id FROM favorites WHERE song_id = ?",
                new String[]{String.valueOf(songId)});
        try {
            // True when any row matches; the finally block closes the cursor either way.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Marks or unmarks the song; returns whether it is a favourite afterwards.
     */
    public static boolean toggleFavorite(long songId) {
        SQLiteDatabase db = getDatabase();
        if (isFavorite(songId)) {
            db.delete("favorites", "song_id = ?", new String[]{String.valueOf(songId)});
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("song_id", songId);
        // song_id is the primary key, so inserting an id that is already present fails and insert
        // returns -1 instead of adding a duplicate.
        db.insert("favorites", null, values);
        return true;
    }

    public static List<Long> getFavoriteIds() {
        List<Long> ids = new ArrayList<>();
        Cursor c = getDatabase().rawQuery("SELECT song_id FROM favorites", null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    private static void countPlay(long songId) {
        SQLiteDatabase db = getDatabase();
        Object[] args = new Object[]{songId};
        // The first statement adds a zero row for a new song and is ignored for a known one; the
        // second then adds one, so a first play ends with count 1.
        db.execSQL("INSERT OR IGNORE INTO play_counts(song_id, count) VALUES(?, 0)", args);
        db.execSQL("UPDATE play_counts SET count = count + 1 WHERE song_id = ?", args);
    }

    /**
     * Returns the new playlist's id, or -1 when the name is empty, taken, or the insert fails.
     */
    public static long createPlaylist(Context context, String name) {
        // Blank names are rejected; the name is stored trimmed, so " Rock " and "Rock" collide on
        // the UNIQUE column and the second insert returns -1.
        if (name == null || name.trim().isEmpty()) return -1;
        ContentValues values = new ContentValues();
        values.put("name", name.trim());
        return getDatabase().insert("playlists", null, values);
    }

    public static void addToPlaylist(Context context, long[] songIds, long playlistId) {
        SQLiteDatabase db = getDatabase();
        // One transaction for all rows: an exception before setTransactionSuccessful rolls every
        // insert back.
        db.beginTransaction();
        try {
            for (long songId : songIds) {
                ContentValues values = new ContentValues();
                values.put("playlist_id", playlistId);
                values.put("song_id", songId);
                // playlist_songs has no key, so adding the same song twice stores two rows.
                db.insert("playlist_songs", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * Kept so getDatabase can tell whether the helper must be rebuilt for a new context.
         */
        final Context context;

        DbHelper(Context context) {
            super(context, "music.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // favorites and play_counts are keyed on song_id, so each song has at most one row in
            // each.
            db.execSQL("CREATE TABLE favorites(song_id INTEGER PRIMARY KEY)");
            db.execSQL("CREATE TABLE play_counts(song_id INTEGER PRIMARY KEY, count INTEGER)");
            db.execSQL("CREATE TABLE playlists(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
            db.execSQL("CREATE TABLE playlist_songs(playlist_id INTEGER, song_id INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
