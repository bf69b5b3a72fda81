/*
 * Maps a reply whose response carries only FAQ rows under "List" and no count, so any size must
 * come from the list itself.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.FAQ;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupFaq {
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;



    public class Response {
        @SerializedName("List")
        @Expose
        private List<FAQ> list;

        /**
         * Returns null when the "List" key is absent, so guard before calling size() or iterating.
         */
        public List<FAQ> getList() {
            return list;
        }
    }

    @SerializedName("response")
    @Expose
    private getGroupFaq.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getGroupFaq.Response getResponse() {
        return response;
    }

}
