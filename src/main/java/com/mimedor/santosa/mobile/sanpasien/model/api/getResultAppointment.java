/*
 * Gson model for a reply carrying "metadata" and a "response" object that holds one "appointment"
 * object, mapped to a ResultAppointment. It is read as getResponse().getResult(), and either step
 * returns null when its key is missing.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.ResultAppointment;

public class getResultAppointment {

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

    public class Response{
        @Expose
        @SerializedName("appointment")
        private ResultAppointment result;

        public ResultAppointment getResult() {
            return result;
        }
    }
}
