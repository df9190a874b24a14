/*
 * Parcelable video record, so it can pass between screens, for example as the player's "DATA"
 * extra. Every field is public and is written to the parcel in a fixed order.
 */
package com.zenlavex.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video found on the device, as recorded by VideoBeanLoader. A locked (private) video lives
 * at newPath and goes back to videoPath when it is unlocked.
 */
public class VideoBean implements Parcelable {
    /**
     * The original location; playback uses it unless privateFile is set.
     */
    public String videoPath;
    public String newPath;
    // Always the last path segment of videoPath.
    public String videoName;
    public String imagePath;
    public long size;
    // In milliseconds, 0 when unknown.
    public long duration;
    // Epoch ms, 0 when unknown.
    public long updateTimes;
    /**
     * A text form kept beside updateTimes; nothing in this class keeps the two in step.
     */
    public String updateTime;
    public String mimeType;
    public String resolution;
    /**
     * When set, the player opens newPath instead of videoPath.
     */
    public boolean privateFile;
    /**
     * Selection state, which is carried through the parcel too.
     */
    public boolean check;

    public VideoBean() {
    }

    /**
     * Reads in the same order as writeToParcel; a field added to one but not the other shifts
     * every read after it.
     */
    protected VideoBean(Parcel in) {
        videoPath = in.readString();
        newPath = in.readString();
        videoName = in.readString();
        imagePath = in.readString();
        size = in.readLong();
        duration = in.readLong();
        updateTimes = in.readLong();
        updateTime = in.readString();
        mimeType = in.readString();
        resolution = in.readString();
        // Booleans travel as a byte; any nonzero value reads back as true.
        privateFile = in.readByte() != 0;
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(newPath);
        dest.writeString(videoName);
        dest.writeString(imagePath);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(updateTimes);
        dest.writeString(updateTime);
        dest.writeString(mimeType);
        dest.writeString(resolution);
        dest.writeByte((byte) (privateFile ? 1 : 0));
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
