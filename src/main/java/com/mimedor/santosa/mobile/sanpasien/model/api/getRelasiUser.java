/*
 * Gson model for a reply whose JSON holds a "metadata" object and a "response" object that wraps
 * "Relasi", which in turn carries a "count" and a "List" of RelasiUser entries. Callers read down
 * the chain getResponse().getRelasi().getData(), and each link is null when its key is absent from
 * the JSON.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;

import java.util.List;

public class getRelasiUser {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse(){
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("Relasi")
        private  Relasi relasi;

        public Relasi getRelasi(){
            return relasi;
        }
    }

    /**
     * The "count" value is parsed on its own and nothing here checks it against the size of the
     * list.
     */
    public class Relasi{
        @Expose
        @SerializedName("count")
        private Integer count;

        @Expose
        @SerializedName("List")
        private List<RelasiUser> data;


        public Integer getCount() {
            return count;
        }

        public List<RelasiUser> getData() {
            return data;
        }
    }

}
