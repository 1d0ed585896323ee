/*
 * A language choice with an id and a name, filled by Gson from "language_id" and "language". It is
 * Parcelable, so it can go into an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order: the int first, then the string.
 */
package com.torrevo.model.Exam;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportingLanguage implements Parcelable {

    @Expose
    @SerializedName("language_id")
    private int languageId;
    @Expose
    @SerializedName("language")
    private String language;

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<SupportingLanguage> CREATOR = new Parcelable.Creator<SupportingLanguage>() {
        @Override
        public SupportingLanguage createFromParcel(Parcel in) {
            return new SupportingLanguage(in);
        }

        @Override
        public SupportingLanguage[] newArray(int size) {
            return new SupportingLanguage[size];
        }
    };

    public String getLanguage() {
        return language;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * The reads must match writeToParcel exactly: int languageId first, then language. Swapping
     * them would read the wrong bytes for both fields.
     */
    protected SupportingLanguage(Parcel in) {
        languageId = in.readInt();
        language = in.readString();
    }

    /**
     * Lets callers and reflective deserializers build an empty instance: id 0 and language null.
     */
    public SupportingLanguage() {

    }


    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(languageId);
        dest.writeString(language);
    }


}
