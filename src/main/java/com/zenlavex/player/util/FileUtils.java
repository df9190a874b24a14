/*
 * Keeps the video records and the file browser's disk work in static helpers. addVideo reads a
 * file's size, date and MIME type, and through MediaMetadataRetriever its duration and resolution,
 * then stores the record through VideoBeanLoader. lockVideo and unlockVideo move a file between
 * its public path and the private folder with moveFile, which renames or falls back to copyStream,
 * and they save the record only after the move worked. The copy, delete, rename and size helpers
 * walk folders recursively and report success as a boolean rather than throwing.
 */
package com.zenlavex.player.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlavex.player.R;
import com.zenlavex.player.bean.DirFileBean;
import com.zenlavex.player.bean.VideoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Video records (find, lock into the app's private folder, unlock) and the file operations of
 * the file browser.
 */
public class FileUtils {

    /**
     * These are matched against getExtension's lowercase result, so "Clip.MP4" counts.
     */
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3g2", "mkv", "webm", "avi", "mov", "wmv", "flv", "ts", "mpg", "mpeg", "rm", "rmvb"));

    /**
     * Characters that isValidFileName refuses in new names, besides control characters.
     */
    private static final String INVALID_NAME_CHARS = "/\\:*?\"<>|";

    /**
     * Returns the text after the last dot in lowercase: "Movie.MKV" gives "mkv", and a name
     * without a dot or ending in a dot gives "".
     */
    private static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isVideoFile(File file) {
        // isFile keeps out folders with a video-like name, such as "trip.mp4".
        return file.isFile() && VIDEO_EXTENSIONS.contains(getExtension(file.getName()));
    }

    /**
     * Records a video file found on the device, unless it is recorded already.
     */
    public static void addVideo(Context context, File file) {
        // The public path is the record key, so a file seen again is skipped and its record,
        // locked or not, is kept.
        if (VideoBeanLoader.loadVideo(file.getPath()) != null) {
            return;
        }
        VideoBean bean = new VideoBean();
        bean.videoPath = file.getPath();
        bean.videoName = file.getName();
        bean.size = file.length();
        bean.updateTimes = file.lastModified();
        bean.updateTime = FileSizeUtil.formatTime(bean.updateTimes);
        bean.mimeType = getMimeType(file.getPath());
        // The duration comes back as milliseconds text, and the width and height as pixel text
        // joined as "1920x1080". A missing value leaves that field unset.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (duration != null) {
                bean.duration = Long.parseLong(duration);
            }
            if (width != null && height != null) {
                bean.resolution = width + "x" + height;
            }
        } catch (RuntimeException e) {
            // Unreadable media: the video is recorded without duration and resolution.
        } finally {
            // release sits in finally, so the retriever is freed even when reading failed. Its own
            // failure is swallowed so the record is still saved.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        VideoBeanLoader.saveVideo(bean);
    }

    public static void scanVideoFile(Context context, File file) {
        addVideo(context, file);
    }

    /**
     * The app's private folder that locked videos are moved into: on the external storage when
     * there is one (a rename, not a copy, for big videos), else in the app's internal files.
     */
    public static File getPrivateDir() {
        // getExternalFilesDir returns null when the external storage is not available, hence the
        // fallback.
        File dir = AppInitializer.getContext().getExternalFilesDir("private");
        return dir != null ? dir : new File(AppInitializer.getContext().getFilesDir(), "private");
    }

    private static boolean moveFile(File from, File to) {
        // renameTo works only within one file system; moving from shared storage to app-internal
        // storage fails here and takes the copy path.
        if (from.renameTo(to)) {
            return true;
        }
        // Another file system: copy, then remove the source.
        try {
            copyStream(from, to);
        } catch (IOException e) {
            // A failed copy deletes the partial target and keeps the source, so nothing is lost.
            to.delete();
            return false;
        }
        return from.delete();
    }

    /**
     * Moves the video into the private folder and marks its record private.
     */
    public static void lockVideo(VideoBean video) {
        File dir = getPrivateDir();
        // The mkdirs result is not checked. A missing folder makes the move fail, and the record
        // stays as it was.
        dir.mkdirs();
        try {
            // Keeps media scanners and gallery apps out of the folder.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException ignored) {
        }
        File target = new File(dir, video.videoName);
        // When a file of that name is already in the folder, a millisecond timestamp prefix is
        // added, as in "<millis>_clip.mp4", so nothing is overwritten.
        if (target.exists()) {
            target = new File(dir, System.currentTimeMillis() + "_" + video.videoName);
        }
        if (moveFile(new File(video.videoPath), target)) {
            // videoPath stays the original path, so the record key is unchanged and saveVideo
            // replaces the existing row; unlockVideo later moves the file back there.
            video.newPath = target.getPath();
            video.privateFile = true;
            VideoBeanLoader.saveVideo(video);
        }
    }

    /**
     * Moves a locked video back to its own path; it stays locked when a file is there now.
     */
    public static void unlockVideo(VideoBean video) {
        File target = new File(video.videoPath);
        // A file now at the original path is never replaced, so the video and its record stay
        // private.
        if (target.exists()) {
            return;
        }
        // The original folder may have been deleted in the meantime, so it is recreated before the
        // move.
        target.getParentFile().mkdirs();
        if (moveFile(new File(video.newPath), target)) {
            video.newPath = null;
            video.privateFile = false;
            VideoBeanLoader.saveVideo(video);
        }
    }

    /**
     * Roots of the storages other than the primary external storage.
     */
    public static String[] getStoragePaths() {
        List<String> paths = new ArrayList<>();
        String primary = Environment.getExternalStorageDirectory().getPath();
        File[] dirs = AppInitializer.getContext().getExternalFilesDirs(null);
        // getExternalFilesDirs has one entry per storage volume, and the entry is null for a
        // volume that is not mounted.
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            // .../Android/data/<package>/files -> the storage root
            String path = dir.getPath();
            int index = path.indexOf("/Android/");
            // An index of 0 or -1 means there is no storage root before "/Android/", so the entry
            // is skipped. "/storage/1234-ABCD/Android/data/x/files" gives "/storage/1234-ABCD".
            if (index <= 0) {
                continue;
            }
            path = path.substring(0, index);
            // The primary storage is left out, and each root is listed once.
            if (!path.equals(primary) && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    public static boolean isValidFileName(String name) {
        // Blank names, "." and "..", and names over 255 characters are refused before the
        // per-character check.
        if (name == null || name.trim().isEmpty() || name.equals(".") || name.equals("..") || name.length() > 255) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Codes below 32 are control characters, such as tab or newline.
            if (c < 32 || INVALID_NAME_CHARS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(new File(path).getName()));
        return type != null ? type : "*/*";
    }

    /**
     * Streams in 64 KB chunks, creating or truncating the target. The nested finally blocks close
     * the output and then the input, even when a write fails.
     */
    private static void copyStream(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies the file into targetFolder under its own name. An existing file there is replaced
     * only with overwrite; otherwise nothing is copied and false is returned.
     */
    public static boolean copyFile(String srcPath, String targetFolder, boolean overwrite) {
        File source = new File(srcPath);
        File target = new File(targetFolder, source.getName());
        // A folder at the target name blocks the copy even with overwrite, since a file cannot
        // replace it.
        if (!source.isFile() || (target.exists() && !overwrite) || target.isDirectory()) {
            return false;
        }
        try {
            copyStream(source, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the folder with everything in it into targetFolder. An existing folder of that name
     * is merged into (files replaced) only with overwrite; otherwise false. A folder is never
     * copied into itself.
     */
    public static boolean copyDirectory(String srcPath, String targetFolder, boolean overwrite) {
        File source = new File(srcPath);
        File target = new File(targetFolder, source.getName());
        if (!source.isDirectory() || (target.exists() && !overwrite)) {
            return false;
        }
        // The trailing separator keeps the prefix test exact. Copying "/sd/Movies" into
        // "/sd/Movies/Sub" gives the target "/sd/Movies/Sub/Movies/", which starts with
        // "/sd/Movies/" and is refused. Copying it into "/sd/Movies2" gives "/sd/Movies2/Movies/"
        // and is allowed. Copying into its own parent makes the target the source itself, which is
        // also refused.
        String sourcePath = source.getAbsolutePath() + File.separator;
        if ((target.getAbsolutePath() + File.separator).startsWith(sourcePath)) {
            return false;
        }
        // With overwrite, an existing folder is merged into; otherwise the folder is created.
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        File[] children = source.listFiles();
        // listFiles returns null for an unreadable folder, which counts as a failure.
        if (children == null) {
            return false;
        }
        boolean success = true;
        for (File child : children) {
            if (child.isDirectory()) {
                // &= does not short-circuit, so every child is still tried after one fails, and
                // the result is false if any failed.
                success &= copyDirectory(child.getPath(), target.getPath(), overwrite);
            } else {
                success &= copyFile(child.getPath(), target.getPath(), overwrite);
            }
        }
        return success;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        // Children go first because a folder must be empty before delete succeeds. Their results
        // are not checked, since a leftover child makes the folder's final delete return false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Renames the entry on disk and, when that works, gives the bean the new name and path.
     */
    public static boolean renameFile(DirFileBean bean, String oldName, String newName) {
        File oldFile = new File(bean.path);
        File newFile = new File(oldFile.getParentFile(), newName);
        // oldName must still match the name on disk, an existing entry is never overwritten, and
        // the bean changes only when renameTo worked.
        if (!oldFile.getName().equals(oldName) || newFile.exists() || !oldFile.renameTo(newFile)) {
            return false;
        }
        bean.name = newName;
        bean.path = newFile.getPath();
        return true;
    }

    public static long calculateSize(File file) {
        // A plain file, or a path that does not exist (length 0), ends the recursion.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // An unreadable folder counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    /**
     * Folder and file icons, or the frame of a video (over a placeholder until it loads).
     */
    public static void loadThumbnail(DirFileBean bean, SimpleDraweeView view) {
        if (bean.isVideo) {
            // The placeholder shows until ImageUtil's request delivers the frame.
            view.getHierarchy().setPlaceholderImage(R.drawable.video_thumb);
            ImageUtil.showImage(Uri.fromFile(new File(bean.path)), view);
        } else {
            view.getHierarchy().setPlaceholderImage(bean.isDir ? R.drawable.dir_folder : R.drawable.dir_file);
            // Clearing the controller drops any image a reused view showed for an earlier video,
            // so the icon is visible.
            view.setController(null);
        }
    }
}
