/*
 * Decodes a reply of metadata plus a response holding a list of KuotaPendaftaran entries. Unlike
 * the similar replies, this response has no count field, so callers size the result from the list
 * itself, which is null if "List" is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.KuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getKuotaPendaftaran {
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

    public class Response {

        @Expose
        @SerializedName("List")
        private List<KuotaPendaftaran> list;

        public List<KuotaPendaftaran> getList() {
            return list;
        }
    }
}
