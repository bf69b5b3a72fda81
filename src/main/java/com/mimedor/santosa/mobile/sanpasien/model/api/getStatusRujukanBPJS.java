/*
 * Gson model for a reply with "metadata" and a "response" object that wraps a single "Status"
 * object parsed into StatusRujukanBPJS. It is read as getResponse().getData(), and each step is
 * null when its key is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.StatusRujukanBPJS;

public class getStatusRujukanBPJS {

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
        @SerializedName("Status")
        private StatusRujukanBPJS data;

        public StatusRujukanBPJS getData() {
            return data;
        }
    }


}
