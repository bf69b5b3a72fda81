/*
 * Holds one Gson-decoded reply with a top-level metadata object and a response object. The
 * response has a count and a list of GeneralPenjamin entries. Callers read getMetadata() and then
 * getResponse().getList(). If a key is missing from the JSON, Gson leaves the matching field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.GeneralPenjamin;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupPenjamin {

    /**
     * Mirrors the "response" object. count is a boxed Integer, so it reads as null when the key is
     * absent.
     */
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<GeneralPenjamin> list;

        public Integer getCount() {
            return count;
        }

        public List<GeneralPenjamin> getList() {
            return list;
        }
    }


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
}
