/*
 * One mock-test product read by Gson, with JSON keys that match its field names exactly, such as
 * "ProductId", "Price" and "TimeSt". It can be passed through an Android Parcel. writeToParcel
 * writes its ten fields in declaration order, and the Parcel constructor reads them back in that
 * same order. The numeric flags IsNeedRegistration, IsPaid and IsNew are kept as plain ints. The
 * class does not limit them to any range.
 */
package com.torrevo.model.MockTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mocktest implements Parcelable {

    @Expose
    @SerializedName("ProductId")
    private int ProductId;
    @Expose
    @SerializedName("ProductName")
    private String ProductName;
    @Expose
    @SerializedName("Description1")
    private String Description1;
    @Expose
    @SerializedName("Description2")
    private String Description2;
    @Expose
    @SerializedName("Description3")
    private String Description3;
    /**
     * Price is an int, so a fractional JSON value would not fit this field.
     */
    @Expose
    @SerializedName("Price")
    private int Price;
    @Expose
    @SerializedName("IsNeedRegistration")
    private int IsNeedRegistration;
    @Expose
    @SerializedName("IsPaid")
    private int IsPaid;
    @Expose
    @SerializedName("IsNew")
    private int IsNew;
    @Expose
    @SerializedName("TimeSt")
    private String TimeSt;

    /**
     * Needed beside the protected Parcel constructor so that other code can build an empty
     * instance: ints 0, strings null.
     */
    public Mocktest(){

    }
    /**
     * The order of reads is a contract with writeToParcel. Parcel keeps no field names, so values
     * are matched only by position. For example, the first readInt gets ProductId and the next
     * four readString calls get ProductName and Description1–3. If one write were added or moved
     * without the same change here, every later field would take its neighbour's value.
     */
    protected Mocktest(Parcel in) {
        ProductId = in.readInt();
        ProductName = in.readString();
        Description1 = in.readString();
        Description2 = in.readString();
        Description3 = in.readString();
        Price = in.readInt();
        IsNeedRegistration = in.readInt();
        IsPaid = in.readInt();
        IsNew = in.readInt();
        TimeSt = in.readString();
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter is not used, since every field is written the same way whatever the
     * context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProductId);
        dest.writeString(ProductName);
        dest.writeString(Description1);
        dest.writeString(Description2);
        dest.writeString(Description3);
        dest.writeInt(Price);
        dest.writeInt(IsNeedRegistration);
        dest.writeInt(IsPaid);
        dest.writeInt(IsNew);
        dest.writeString(TimeSt);
    }

    public String getDescription1() {
        return Description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public String getDescription3() {
        return Description3;
    }

    public int getIsNeedRegistration() {
        return IsNeedRegistration;
    }

    public int getIsNew() {
        return IsNew;
    }

    public int getIsPaid() {
        return IsPaid;
    }

    public int getPrice() {
        return Price;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getTimeSt() {
        return TimeSt;
    }

    public void setDescription1(String description1) {
        Description1 = description1;
    }
    public void setDescription2(String description2) {
        Description2 = description2;
    }
    public void setDescription3(String description3) {
        Description3 = description3;
    }

    public void setIsNeedRegistration(int isNeedRegistration) {
        IsNeedRegistration = isNeedRegistration;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public void setIsPaid(int isPaid) {
        IsPaid = isPaid;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }

    /**
     * Android finds this public static field by reflection to unparcel Mocktest objects. It must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Mocktest> CREATOR = new Creator<Mocktest>() {
        @Override
        public Mocktest createFromParcel(Parcel in) {
            return new Mocktest(in);
        }

        @Override
        public Mocktest[] newArray(int size) {
            return new Mocktest[size];
        }
    };
}
