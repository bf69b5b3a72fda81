/*
 * Gson model for a reply with "metadata" and a "response" holding an Integer "count" and a "List"
 * of Slot entries. Each Slot carries session, clinic, doctor, room, time and flag strings plus a
 * nested SlotAppointment, and Gson fills all of them from the JSON keys. Slot also implements
 * Parcelable, so a Slot taken from getResponse().getData() can be flattened into a Parcel and
 * rebuilt through CREATOR, as long as the write and read sequences keep the same field order.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.SlotAppointment;

import java.util.List;

public class getSlotAppointment {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse(){
        return response;
    }

    /**
     * This is a non-static inner class: Gson can still fill it during parsing, but code that
     * builds one with new needs an enclosing getSlotAppointment instance.
     */
    public class Response{

        @Expose
        @SerializedName("count")
        private Integer count;

        @Expose
        @SerializedName("List")
        private List<Slot> data;


        public Integer getCount() {
            return count;
        }

        public List<Slot> getData() {
            return data;
        }
    }

    /**
     * Static nested, so it can be created without an enclosing reply object, which the CREATOR
     * needs when it rebuilds a Slot from a Parcel.
     */
    public static class Slot implements Parcelable {
        @Expose
        @SerializedName("Session")
        private String session;

        @Expose
        @SerializedName("Poliklinik_ID")
        private String poliklinikID;

        @Expose
        @SerializedName("Poliklinik")
        private String poliklinik;

        @Expose
        @SerializedName("Dokter_ID")
        private String dokterID;

        @Expose
        @SerializedName("Dokter")
        private String dokter;

        @Expose
        @SerializedName("IsDefaultConfirm")
        private String IsDefaultConfirm;

        @Expose
        @SerializedName("ShowQueuing")
        private String isShowQueuing;

        @Expose
        @SerializedName("Ruang_ID")
        private String ruangID;

        @Expose
        @SerializedName("Ruang")
        private String ruang;

        @Expose
        @SerializedName("JamApp")
        private String jam;

        @Expose
        @SerializedName("IsUrut")
        private String isUrut;

        @Expose
        @SerializedName("KdPoli")
        private String kdPoli;

        /**
         * Nested object under the "Slot" key; it has to be Parcelable, because writeToParcel
         * passes it to writeParcelable.
         */
        @Expose
        @SerializedName("Slot")
        private SlotAppointment slotAppointment;

        /**
         * Builds a Slot in code by storing each argument as given, with no checks, so any null
         * argument stays null.
         */
        public Slot(String session, String poliklinikID, String poliklinik, String dokterID, String dokter, String isDefaultConfirm, String isShowQueuing, String ruangID, String ruang, String jam, String isUrut, String kdPoli, SlotAppointment slotAppointment) {
            this.session = session;
            this.poliklinikID = poliklinikID;
            this.poliklinik = poliklinik;
            this.dokterID = dokterID;
            this.dokter = dokter;
            IsDefaultConfirm = isDefaultConfirm;
            this.isShowQueuing = isShowQueuing;
            this.ruangID = ruangID;
            this.ruang = ruang;
            this.jam = jam;
            this.isUrut = isUrut;
            this.kdPoli = kdPoli;
            this.slotAppointment = slotAppointment;
        }

        public String getSession() {
            return session;
        }

        public String getPoliklinikID() {
            return poliklinikID;
        }

        public String getPoliklinik() {
            return poliklinik;
        }

        public String getDokterID() {
            return dokterID;
        }

        public String getDokter() {
            return dokter;
        }

        public String getIsDefaultConfirm() {
            return IsDefaultConfirm;
        }

        public String getIsShowQueuing() {
            return isShowQueuing;
        }

        public String getRuangID() {
            return ruangID;
        }

        public String getRuang() {
            return ruang;
        }

        public String getJam() {
            return jam;
        }

        public String getIsUrut() {
            return isUrut;
        }

        public String getKdPoli() {
            return kdPoli;
        }

        public SlotAppointment getSlotAppointment() {
            return slotAppointment;
        }

        /**
         * Rebuilds a Slot by reading twelve strings and then the SlotAppointment in exactly the
         * order writeToParcel wrote them. Swapping any two reads would put, say, the doctor name
         * into dokterID without any error.
         */
        public Slot(Parcel in){
            this.session = in.readString();
            this.poliklinikID = in.readString();
            this.poliklinik = in.readString();
            this.dokterID = in.readString();
            this.dokter = in.readString();
            this.IsDefaultConfirm = in.readString();
            this.isShowQueuing = in.readString();
            this.ruangID = in.readString();
            this.ruang = in.readString();
            this.jam = in.readString();
            this.isUrut = in.readString();
            this.kdPoli = in.readString();
            // The class loader of SlotAppointment is passed so the Parcel can find that class when
            // it recreates the nested object.
            this.slotAppointment = in.readParcelable(SlotAppointment.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(session);
            parcel.writeString(poliklinikID);
            parcel.writeString(poliklinik);
            parcel.writeString(dokterID);
            parcel.writeString(dokter);
            parcel.writeString(IsDefaultConfirm);
            parcel.writeString(isShowQueuing);
            parcel.writeString(ruangID);
            parcel.writeString(ruang);
            parcel.writeString(jam);
            parcel.writeString(isUrut);
            parcel.writeString(kdPoli);
            parcel.writeParcelable(slotAppointment, i);
        }

        /**
         * Android reads this public static CREATOR field to rebuild Slot objects, for example from
         * an Intent extra or a Bundle. createFromParcel hands the work to the Parcel constructor,
         * and newArray allocates an array of the requested length with null entries.
         */
        public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>(){

            @Override
            public Slot createFromParcel(Parcel parcel) {
                return new Slot(parcel);
            }

            @Override
            public Slot[] newArray(int i) {
                return new Slot[i];
            }


        };
    }
}
