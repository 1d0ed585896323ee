/*
 * Holds the save, view and share counters of an update, which Gson reads from "count_meta" and
 * which travel inside Updates through a Parcel. The Parcel constructor reads the three ints in the
 * same order that writeToParcel writes them, so reordering either side scrambles the counts.
 */
package com.torrevo.model.Updates;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountMeta implements Parcelable {

    @Expose
    @SerializedName("save_count")
    private int saveCount;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    @Expose
    @SerializedName("share_count")
    private int shareCount;

    /**
     * The no-argument constructor builds an empty instance with all three counts at zero.
     */
    public CountMeta(){
        //Required Constructor
    }

    protected CountMeta(Parcel in) {
        saveCount =in.readInt();
        viewCount= in.readInt();
        shareCount =in.readInt();
    }

    /**
     * CREATOR is the hook the platform uses to rebuild instances, including when Updates reads its
     * nested countMeta back with readParcelable.
     */
    public static final Creator<CountMeta> CREATOR = new Creator<CountMeta>() {
        @Override
        public CountMeta createFromParcel(Parcel in) {
            return new CountMeta(in);
        }

        @Override
        public CountMeta[] newArray(int size) {
            return new CountMeta[size];
        }
    };

    public int getSaveCount() {
        return saveCount;
    }

    public void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(saveCount);
        dest.writeInt(viewCount);
        dest.writeInt(shareCount);
    }
}
