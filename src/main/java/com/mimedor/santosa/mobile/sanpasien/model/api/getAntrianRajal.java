/*
 * Maps a reply whose response nests one PrintHistoryAntrian record under the key "Antrian",
 * reached as getResponse().getPrintHistoryAntrian(). Metadata is parsed alongside it from the
 * top-level "metadata" key.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PrintHistoryAntrian;

public class getAntrianRajal {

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

        @SerializedName("Antrian")
        @Expose
        private PrintHistoryAntrian printHistoryAntrian;

        /**
         * Returns a single object, not a list, and null when "Antrian" is absent from the
         * response.
         */
        public PrintHistoryAntrian getPrintHistoryAntrian() {
            return printHistoryAntrian;
        }
    }

}
