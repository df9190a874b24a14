// Stands in for the device's media provider (MediaStore, authority "media"), which a JVM host
// does not have: audio rows come from really scanning external storage for audio files.
package com.zenlavex.player.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers queries on the audio media table (content://media/external/audio/media) with the
 * caller's projection, selection, arguments and sort order. Before each query it rescans external
 * storage and rebuilds an in-memory SQLite table (_id, title, artist, album, album_id, artist_id,
 * duration, _data, is_music); ids of files, albums and artists stay the same for the provider's
 * lifetime. The "scan_file" call (MediaScannerConnection.scanFile) returns the file's uri when
 * the file holds audio, else none.
 */
public class MediaProviderStandIn extends ContentProvider {

    private static final List<String> EXTENSIONS = Arrays.asList(
            "mp3", "m4a", "aac", "ogg", "oga", "opus", "flac", "wav", "amr", "mid", "midi", "wma");
    // Files below these folders are sounds, not music (is_music = 0)
    private static final List<String> SOUND_DIRS = Arrays.asList(
            "ringtones", "notifications", "alarms", "podcasts");

    private SQLiteDatabase db;
    private final Map<String, Long> fileIds = new HashMap<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, duration INTEGER, _data TEXT, is_music INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isAudioMedia(uri))
            return null;
        rescan();
        String where = selection;
        String[] args = selectionArgs;
        if (uri.getPathSegments().size() > 3) {
            // content://media/external/audio/media/<id>
            where = "_id = ?" + (selection != null ? " AND (" + selection + ")" : "");
            List<String> all = new ArrayList<>();
            all.add(uri.getLastPathSegment());
            if (selectionArgs != null)
                all.addAll(Arrays.asList(selectionArgs));
            args = all.toArray(new String[0]);
        }
        Cursor cursor = db.query("audio", projection, where, args, null, null, sortOrder);
        // fills the cursor now, while the lock keeps another caller's rescan from rewriting the table
        cursor.getCount();
        return cursor;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method) && arg != null) {
            File file = new File(arg);
            if (file.isFile() && isAudioName(file.getName()) && AudioTags.looksLikeAudio(file)) {
                rescan();
                Long id = fileIds.get(canonical(file));
                if (id != null)
                    out.putParcelable(Intent.EXTRA_STREAM,
                            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            }
        }
        return out;
    }

    private void rescan() {
        db.delete("audio", null, null);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            AudioTags tags = AudioTags.read(file);
            String artist = tags.artist != null && !tags.artist.isEmpty() ? tags.artist : MediaStore.UNKNOWN_STRING;
            String album = tags.album != null && !tags.album.isEmpty() ? tags.album : MediaStore.UNKNOWN_STRING;
            ContentValues values = new ContentValues();
            values.put("_id", idOf(fileIds, canonical(file)));
            values.put("title", tags.title);
            values.put("artist", artist);
            values.put("album", album);
            values.put("album_id", idOf(albumIds, album + "\u0000" + artist));
            values.put("artist_id", idOf(artistIds, artist));
            values.put("duration", tags.durationMs);
            values.put("_data", file.getAbsolutePath());
            values.put("is_music", isSound(file) ? 0 : 1);
            db.insert("audio", null, values);
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
            return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith("."))
                continue;
            if (child.isDirectory())
                collect(child, out);
            else if (isAudioName(child.getName()))
                out.add(child);
        }
    }

    private static long idOf(Map<String, Long> ids, String key) {
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(key, id);
        }
        return id;
    }

    private static boolean isAudioName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 && EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    private static boolean isSound(File file) {
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (SOUND_DIRS.contains(dir.getName().toLowerCase(Locale.US)))
                return true;
        }
        return false;
    }

    private static boolean isAudioMedia(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 3 && segments.get(1).equals("audio") && segments.get(2).equals("media");
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
