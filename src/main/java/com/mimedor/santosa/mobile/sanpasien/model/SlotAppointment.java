/*
 * Holds two text counts, Tersedia and Total, that Gson reads from JSON and that can also be
 * flattened into an Android Parcel and rebuilt from it.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlotAppointment implements Serializable, Parcelable{
    @Expose
    @SerializedName("Tersedia")
    private String tersedia;

    @Expose
    @SerializedName("Total")
    private String total;

    public String getTersedia() {
        return tersedia;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances;
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<SlotAppointment> CREATOR
            = new Parcelable.Creator<SlotAppointment>() {
        public SlotAppointment createFromParcel(Parcel in) {
            return new SlotAppointment(in);
        }

        public SlotAppointment[] newArray(int size) {
            return new SlotAppointment[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes, tersedia then total; swapping either side
     * would put each value into the other's field.
     */
    public SlotAppointment(Parcel listObject){
        tersedia = listObject.readString();
        total = listObject.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tersedia);
        parcel.writeString(total);
    }
}
