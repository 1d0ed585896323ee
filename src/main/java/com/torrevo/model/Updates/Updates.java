/*
 * Model of one update item: Gson fills the annotated fields from JSON, and the class also
 * implements Parcelable so an instance can pass between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order: isSave first, then the id, the four strings,
 * the nested CountMeta and finally the three time strings. isSave carries no Gson annotations and
 * starts at 0, so it changes only through its setter or the Parcel.
 */
package com.torrevo.model.Updates;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Updates implements Parcelable {


    int isSave =0;
    @Expose
    @SerializedName("_id")
    private int Id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("topic")
    private String topic;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Nested object parsed from "count_meta"; it is null when never set, in which case
     * writeParcelable writes a null marker and readParcelable returns null again.
     */
    @Expose
    @SerializedName("count_meta")
    private CountMeta countMeta;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("expire_time")
    private String expire_time;
    @Expose
    @SerializedName("update_time")
    private String UpdateTime;

    public Updates(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; readParcelable needs
     * CountMeta's class loader to find its CREATOR.
     */
    protected Updates(Parcel in) {
        isSave = in.readInt();
        Id = in.readInt();
        type = in.readString();
        topic = in.readString();
        heading = in.readString();
        description = in.readString();
        countMeta = in.readParcelable(CountMeta.class.getClassLoader());
        timestamp = in.readString();
        expire_time = in.readString();
        UpdateTime = in.readString();
    }

    public static final Creator<Updates> CREATOR = new Creator<Updates>() {
        @Override
        public Updates createFromParcel(Parcel in) {
            return new Updates(in);
        }

        @Override
        public Updates[] newArray(int size) {
            return new Updates[size];
        }
    };

    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * Boxes the stored int, so it never returns null.
     */
    public Integer getId() {
        return Id;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.Id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CountMeta getCountMeta() {
        return countMeta;
    }

    public void setCountMeta(CountMeta countMeta) {
        this.countMeta = countMeta;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSave);
        dest.writeInt(Id);
        dest.writeString(type);
        dest.writeString(topic);
        dest.writeString(heading);
        dest.writeString(description);
        // The flags are passed on so the nested CountMeta is written under the same write context
        // as this object.
        dest.writeParcelable(countMeta, flags);
        dest.writeString(timestamp);
        dest.writeString(expire_time);
        dest.writeString(UpdateTime);
    }
}
