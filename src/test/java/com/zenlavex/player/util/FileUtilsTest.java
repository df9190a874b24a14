/*
 * Tests of FileUtils copying, deleting and name checks, and of locking videos: lockVideo moves a
 * registered file to its record's newPath and marks it private, and unlockVideo moves it back.
 * Files are made with VideoTestKit's file(path, n), which, as used here, yields a file of n bytes
 * under the external storage root. VideoBeanLoader finds the records by their original path.
 */
package com.zenlavex.player.util;

import static org.junit.Assert.*;

import android.os.Environment;

import com.zenlavex.player.VideoTestKit;
import com.zenlavex.player.bean.VideoBean;

import org.junit.*;
import org.robolectric.*;

import java.io.File;

public class FileUtilsTest extends VideoTestKit {
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void copyOverwritesOnlyWhenAsked() throws Exception {
        File source = file("src/a.txt", 8), old = file("dst/a.txt", 2);
        // The target a.txt already exists, so without overwrite the copy fails and its 2 bytes
        // stay.
        assertFalse(FileUtils.copyFile(source.getPath(), old.getParent(), false));
        assertEquals(2, old.length());
        assertTrue(FileUtils.copyFile(source.getPath(), old.getParent(), true));
        assertEquals(8, old.length());

        file("tree/sub/b.txt", 3);
        String tree = new File(root, "tree").getPath();
        assertTrue(FileUtils.copyDirectory(tree, old.getParent(), false));
        File copy = new File(old.getParent(), "tree/sub/b.txt");
        assertEquals(3, copy.length());
        copy.delete();
        // Only b.txt was deleted and dst/tree/sub still exists, so a copy without overwrite is
        // refused even though a file is missing.
        assertFalse(FileUtils.copyDirectory(tree, old.getParent(), false));
        assertTrue(FileUtils.copyDirectory(tree, old.getParent(), true));
        assertEquals(3, copy.length());
        // A directory cannot be copied into its own subdirectory: false is returned and nothing is
        // created there.
        assertFalse(FileUtils.copyDirectory(tree, tree + "/sub", true));
        assertFalse(new File(tree, "sub/tree").exists());
    }

    @Test
    public void deleteRemovesTreeAndNamesAreChecked() throws Exception {
        file("gone/a/b/c.txt", 1);
        assertTrue(FileUtils.deleteFile(new File(root, "gone")));
        assertFalse(new File(root, "gone").exists());
        // Empty or blank names, "..", a slash, the characters : * ? | and a newline are rejected;
        // spaces, parentheses and dots pass.
        for (String bad : new String[]{"", " ", "..", "a/b", "a:b", "a*b", "a?b", "a|b", "a\nb"}) {
            assertFalse(bad, FileUtils.isValidFileName(bad));
        }
        assertTrue(FileUtils.isValidFileName("My video (1).mp4"));
    }

    @Test
    public void lockAndUnlockMoveFileAndRecord() throws Exception {
        File a = file("Movies/a.mp4", 5), other = file("Other/a.mp4", 6);
        for (File f : new File[]{a, other}) {
            FileUtils.addVideo(RuntimeEnvironment.getApplication(), f);
            FileUtils.lockVideo(VideoBeanLoader.loadVideo(f.getPath()));
        }
        // Both files are named a.mp4, yet each keeps its own bytes at its newPath, and private
        // videos are left out of getAllVideos.
        assertFalse(a.exists());
        VideoBean locked = VideoBeanLoader.loadVideo(a.getPath()), second = VideoBeanLoader.loadVideo(other.getPath());
        assertTrue(locked.privateFile);
        assertEquals(5, new File(locked.newPath).length());
        assertEquals(6, new File(second.newPath).length());
        assertEquals(2, VideoBeanLoader.getPrivateVideos().size());
        assertTrue(VideoBeanLoader.getAllVideos().isEmpty());

        FileUtils.unlockVideo(locked);
        assertEquals(5, a.length());
        assertFalse(VideoBeanLoader.loadVideo(a.getPath()).privateFile);
        // A new file at the old place keeps the video locked.
        file("Other/a.mp4", 1);
        FileUtils.unlockVideo(second);
        assertTrue(VideoBeanLoader.loadVideo(other.getPath()).privateFile);
        assertEquals(6, new File(second.newPath).length());
    }
}
