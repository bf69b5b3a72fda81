/*
 * Decodes a metadata object and a response holding a count and a list of Spesialis entries.
 * Callers reach the entries through getResponse().getList(). Each level can be null if its key is
 * missing in the reply.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Spesialis;

import java.util.List;

public class getGroupSpesialis {
    /**
     * The count is taken as sent. Nothing here checks it against the size of list.
     */
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<Spesialis> list;

        public Integer getCount() {
            return count;
        }

        public List<Spesialis> getList() {
            return list;
        }
    }


    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getGroupSpesialis.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getGroupSpesialis.Response getResponse() {
        return response;
    }
}
