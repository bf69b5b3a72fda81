/*
 * Decodes a reply of metadata plus a response with three parts. These are an "INFO" string, a
 * nested OrderRapid object under "detail" and a msgDesc text. Callers reach the order through
 * getResponse().getDetail(), which is null when "detail" is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.OrderRapid;

public class getOrderRapidTest {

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
        @SerializedName("INFO")
        private String info;

        @Expose
        @SerializedName("detail")
        private OrderRapid detail;

        @Expose
        @SerializedName("msgDesc")
        private String msgDesc;

        public String getMsgDesc() {
            return msgDesc;
        }

        public OrderRapid getDetail() {
            return detail;
        }

        public String getInfo() {
            return info;
        }
    }
}
