/*
 * Stores VideoBean records in a SQLite table, one row per public path. getDatabase opens the
 * database lazily through DbHelper, query maps rows back to beans in COLUMNS order, and the public
 * methods pick rows by the private flag, a name pattern or the path. saveVideo inserts or replaces
 * whole rows, so lockVideo and unlockVideo update a record by saving it again under its unchanged
 * path.
 */
package com.zenlavex.player.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlavex.player.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own records of the videos it has found (SQLite table "videos", keyed by the video's
 * public path). Locked videos keep their record with the private flag and their new path.
 */
public class VideoBeanLoader {

    private static final String TABLE = "videos";
    /**
     * The order here is the order of cursor indexes 0 to 9 in query; changing one means changing
     * the other.
     */
    private static final String COLUMNS = "video_path, new_path, name, image_path, size, duration, update_time, mime_type, resolution, private";

    private static DbHelper helper;
    private static Context helperContext;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Opens the database file "videos.db" at schema version 1; onCreate runs only when the
            // file does not exist yet.
            super(context, "videos.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (video_path TEXT PRIMARY KEY, new_path TEXT, name TEXT, image_path TEXT, "
                    + "size INTEGER, duration INTEGER, update_time INTEGER, mime_type TEXT, resolution TEXT, private INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * synchronized so two threads do not build two helpers. The helper caches its open database,
     * so every call after the first returns the same one.
     */
    private static synchronized SQLiteDatabase getDatabase() {
        Context context = AppInitializer.getContext();
        // A new application context (a new process) opens its own database.
        if (helper == null || helperContext != context) {
            helper = new DbHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static List<VideoBean> query(String selection, String[] args) {
        List<VideoBean> videos = new ArrayList<>();
        // selection comes only from this class's fixed strings, and values go through args as
        // bound parameters. Rows are sorted by name, ignoring case.
        Cursor cursor = getDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + selection
                + " ORDER BY name COLLATE NOCASE", args);
        try {
            while (cursor.moveToNext()) {
                VideoBean bean = new VideoBean();
                bean.videoPath = cursor.getString(0);
                bean.newPath = cursor.getString(1);
                bean.videoName = cursor.getString(2);
                bean.imagePath = cursor.getString(3);
                bean.size = cursor.getLong(4);
                bean.duration = cursor.getLong(5);
                bean.updateTimes = cursor.getLong(6);
                // The updateTime text is not stored; it is rebuilt from the millisecond column on
                // every read.
                bean.updateTime = FileSizeUtil.formatTime(bean.updateTimes);
                bean.mimeType = cursor.getString(7);
                bean.resolution = cursor.getString(8);
                // private is stored as 0 or 1.
                bean.privateFile = cursor.getInt(9) != 0;
                videos.add(bean);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * The public (not locked) videos.
     */
    public static List<VideoBean> getAllVideos() {
        return query("private = 0", null);
    }

    public static List<VideoBean> getPrivateVideos() {
        return query("private = 1", null);
    }

    /**
     * Videos, locked or not, whose name contains the text; null when none does.
     */
    public static List<VideoBean> search(String text) {
        // The backslash is escaped first so the escapes added for % and _ are not doubled.
        // "50%_off" becomes "%50\%\_off%", which matches those characters literally anywhere in
        // the name.
        String pattern = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        List<VideoBean> videos = query("name LIKE ? ESCAPE '\\'", new String[]{pattern});
        // Callers get null, not an empty list, when nothing matches.
        return videos.isEmpty() ? null : videos;
    }

    /**
     * The record of the video at this public path, or null.
     */
    public static VideoBean loadVideo(String path) {
        List<VideoBean> videos = query("video_path = ?", new String[]{path});
        // video_path is the primary key, so at most one row comes back.
        return videos.isEmpty() ? null : videos.get(0);
    }

    /**
     * Adds the record or replaces the one with the same path.
     */
    public static void saveVideo(VideoBean bean) {
        ContentValues values = new ContentValues();
        values.put("video_path", bean.videoPath);
        values.put("new_path", bean.newPath);
        values.put("name", bean.videoName);
        values.put("image_path", bean.imagePath);
        values.put("size", bean.size);
        values.put("duration", bean.duration);
        values.put("update_time", bean.updateTimes);
        values.put("mime_type", bean.mimeType);
        values.put("resolution", bean.resolution);
        values.put("private", bean.privateFile ? 1 : 0);
        // CONFLICT_REPLACE drops the old row with the same video_path and inserts this one, so
        // every column comes from the bean.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteVideo(VideoBean bean) {
        // Removes only the record and leaves the file on disk.
        getDatabase().delete(TABLE, "video_path = ?", new String[]{bean.videoPath});
    }
}
