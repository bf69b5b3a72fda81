/*
 * Decodes a reply of metadata plus a response holding a count and a list of PasienPerson entries.
 * The list is read through getData(). Missing keys leave fields null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;

import java.util.List;

public class getPasienPerson {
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
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("Person")
        private List<PasienPerson> data;

        public Integer getCount() {
            return count;
        }

        public List<PasienPerson> getData() {
            return data;
        }
    }


}
