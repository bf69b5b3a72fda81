/*
 * Gson model for a reply with "metadata" and a "response" whose "count" and "List" keys map to a
 * String and a List of RiwayatAppointment.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;

import java.util.List;

public class getRiwayatAppointment {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("count")
        private String count;

        /**
         * The JSON key "List" is read into the field named result, so getResult returns the
         * appointment list, or null if the key is absent.
         */
        @Expose
        @SerializedName("List")
        private List<RiwayatAppointment> result;

        public String getCount() {
            return count;
        }

        public List<RiwayatAppointment> getResult() {
            return result;
        }
    }

}
