/*
 * Maps a paged reply: metadata plus a response with a count and AppointmentRujukan rows under the
 * lowercase key "list". The nested Response type is declared before the field that uses it, and
 * that order has no effect on how Gson binds the keys.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.AppointmentRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getAppointmentRujukan {
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;


    public class Response {
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("list")
        @Expose
        private List<AppointmentRujukan> list;

        /**
         * The count arrives as a String here, so callers needing a number must parse it and handle
         * null or non-numeric text.
         */
        public String getCount() {
            return count;
        }

        public List<AppointmentRujukan> getList() {
            return list;
        }
    }

    @SerializedName("response")
    @Expose
    private getAppointmentRujukan.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getAppointmentRujukan.Response getResponse() {
        return response;
    }
}
