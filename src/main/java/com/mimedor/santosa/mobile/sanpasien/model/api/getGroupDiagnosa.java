/*
 * Maps a reply of metadata plus a response holding a count and Diagnosa rows under the capitalised
 * key "List". Gson matches keys by exact case, so a lowercase "list" from the server would leave
 * the list null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Diagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupDiagnosa {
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
        @SerializedName("count")
        @Expose
        private Integer count;

        @SerializedName("List")
        @Expose
        private List<Diagnosa> list;

        public Integer getCount() {
            return count;
        }

        /**
         * Null rather than empty when the key is absent; an empty JSON array gives an empty list.
         */
        public List<Diagnosa> getList() {
            return list;
        }
    }
}
