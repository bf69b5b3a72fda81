/*
 * Gson model for a reply with "metadata" and a "response" object carrying three strings under
 * "IsVerifDoc", "IsApproveRujDr" and "UnApproveNote", each read through its own getter on
 * getResponse().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getStatusDokumenVerifikasi {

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
        /**
         * The flag values arrive as strings, not booleans, so callers compare text, and any key
         * missing from the JSON leaves its getter returning null.
         */
        @Expose
        @SerializedName("IsVerifDoc")
        private String IsVerifDoc;
        @Expose
        @SerializedName("IsApproveRujDr")
        private String IsApproveRujDr;
        @Expose
        @SerializedName("UnApproveNote")
        private String UnApproveNote;

        public String getIsVerifDoc() {
            return IsVerifDoc;
        }

        public String getIsApproveRujDr() {
            return IsApproveRujDr;
        }

        public String getUnApproveNote() {
            return UnApproveNote;
        }
    }
}
