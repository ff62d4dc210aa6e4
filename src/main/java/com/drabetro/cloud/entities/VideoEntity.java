/*
 * Parcelable holder for a video's path and name, written and read by the Parcel methods below so
 * that lists of videos can travel in intents.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video file on the device.
 */
public class VideoEntity implements Parcelable {
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them, path then name;
            // reordering one side alone would swap the two values.
            VideoEntity entity = new VideoEntity();
            entity.path = in.readString();
            entity.name = in.readString();
            return entity;
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
    private String path;
    private String name;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }
}
