/*
 * Maps a reply of metadata plus a response with a count and DokterPerson rows under "List", read
 * as getResponse().getList(). The Response type is declared before its field, which only affects
 * reading order, since Gson binds by annotation and not by position.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupDokter {
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;



    public class Response {
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("List")
        @Expose
        private List<DokterPerson> list;

        /**
         * Boxed Integer, so null when "count" is missing; unbox only after a check.
         */
        public Integer getCount() {
            return count;
        }

        public List<DokterPerson> getList() {
            return list;
        }
    }

    @SerializedName("response")
    @Expose
    private getGroupDokter.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getGroupDokter.Response getResponse() {
        return response;
    }

}
