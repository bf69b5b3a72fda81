/*
 * Gson binding for a reply whose response gives total and count strings plus a list of
 * PesanTransaksi entries.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PesanTransaksi;

import java.util.List;

public class getPesanTransaksi {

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

    public class Response {
        /**
         * total and count are both kept as text. Nothing here relates them to each other or to
         * list.size(), so callers must parse and compare them themselves.
         */
        @SerializedName("total")
        @Expose
        private String total;

        @SerializedName("count")
        @Expose
        private String count;

        /**
         * Null when the reply has no list key.
         */
        @SerializedName("list")
        @Expose
        private List<PesanTransaksi> list;

        public String getTotal() {
            return total;
        }

        public String getCount() {
            return count;
        }

        public List<PesanTransaksi> getList() {
            return list;
        }
    }
}
