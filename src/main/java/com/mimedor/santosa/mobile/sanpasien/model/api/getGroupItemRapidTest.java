/*
 * Maps a reply of metadata plus a response with a count and ItemRapidTest rows under "List", read
 * as getResponse().getList(). Missing keys leave the matching field null rather than empty or
 * zero.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.ItemRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupItemRapidTest {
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
        private List<ItemRapidTest> list;

        /**
         * Boxed Integer from "count"; unboxing a null here throws NullPointerException.
         */
        public Integer getCount() {
            return count;
        }

        public List<ItemRapidTest> getList() {
            return list;
        }
    }
}
