/*
 * Decodes a reply of metadata plus a response listing PasienPerson entries with a count. The list
 * is stored in a field named data and read through getData(), not getList(). Missing keys leave
 * their fields null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;

import java.util.List;

public class getListPerson {
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<PasienPerson> data;

        public Integer getCount() {
            return count;
        }

        public List<PasienPerson> getData() {
            return data;
        }
    }


    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getListPerson.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getListPerson.Response getResponse() {
        return response;
    }
}
