/*
 * Maps a reply whose response holds one record under "BPJS_Rujukan", made of four string fields
 * keyed NoKartu, TglRujukan, NoRujukan and NoTrx. Callers go through getResponse().getData() and
 * then the four getters, and each level can be null when its key is missing.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getBPJS_RUJUKAN {
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("response")
    @Expose
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        @SerializedName("BPJS_Rujukan")
        @Expose
        private BPJS_RUJUKAN data;

        public BPJS_RUJUKAN getData() {
            return data;
        }
    }

    /**
     * Keeps every value exactly as the server sends it; nothing here converts types, so TglRujukan
     * stays raw text.
     */
    public class BPJS_RUJUKAN{
        @SerializedName("NoKartu")
        @Expose
        private String nokartu;
        @SerializedName("TglRujukan")
        @Expose
        private String tglRujukan;
        @SerializedName("NoRujukan")
        @Expose
        private String norujukan;
        @SerializedName("NoTrx")
        @Expose
        private String notrx;

        public String getNotrx() {
            return notrx;
        }

        public String getNorujukan() {
            return norujukan;
        }

        /**
         * Returned unparsed, so any date handling and format checks are left to the caller.
         */
        public String getTglRujukan() {
            return tglRujukan;
        }

        public String getNokartu() {
            return nokartu;
        }
    }


}
