/*
 * Serializable record for one media file: its id, path, display name, time added and size. After
 * construction only getters are offered, so a value keeps its fields.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import java.io.Serializable;

public class MediaData implements Serializable {
    /**
     * Fixed version so serialized values keep reading back after field order changes.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private int fileId;
    private String displayName;
    private long addedTime;
    private long size;

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public MediaData() {
    }

    /**
     * Size is not given here and stays 0.
     */
    public MediaData(int fileId, String path, String displayName, long addedTime) {
        this.path = path;
        this.fileId = fileId;
        this.displayName = displayName;
        this.addedTime = addedTime;
    }

    public MediaData(int fileId, String path, String displayName, long addedTime, long size) {
        this.path = path;
        this.fileId = fileId;
        this.displayName = displayName;
        this.addedTime = addedTime;
        this.size = size;
    }

    public int getFileId() {
        return fileId;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Builds a debug string listing all five fields.
        return "MediaData{" +
                "fileId=" + fileId +
                ", path='" + path + '\'' +
                ", displayName='" + displayName + '\'' +
                ", addedTime=" + addedTime +
                ", size=" + size +
                '}';
    }
}
