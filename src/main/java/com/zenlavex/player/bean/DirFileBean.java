/*
 * Plain mutable record with public fields and no behaviour; callers fill and read it directly.
 */
package com.zenlavex.player.bean;

/**
 * One entry (file or folder) of the file browser.
 */
public class DirFileBean {
    public String path;
    public String name;
    public long size;
    // Number of entries of a folder.
    public int childSize;
    public boolean isDir;
    public boolean isVideo;
    public long lastModifyTime;
}
