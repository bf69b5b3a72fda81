/*
 * Decodes a reply of metadata plus a single response object, not a list. That object carries a
 * paid flag, a string under "imgBukti", an order number and a message text. All four are read as
 * sent, and any absent key leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getKonfirmasiCovid {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getKonfirmasiCovid.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getKonfirmasiCovid.Response getResponse() {
        return response;
    }

    public class Response {
        @Expose
        @SerializedName("IsPaid")
        private Integer isPaid;
        @Expose
        @SerializedName("imgBukti")
        private String imgBukti;
        @Expose
        @SerializedName("NoOrder")
        private String noOrder;

        @Expose
        @SerializedName("msgDesc")
        private String msgDesc;

        public Integer getIsPaid() {
            return isPaid;
        }

        /**
         * The getter name differs from both the field and the key; it returns the string read from
         * the "imgBukti" key.
         */
        public String getImageBuktiTrasfer() {
            return imgBukti;
        }

        public String getNoOrder() {
            return noOrder;
        }

        public String getMsgDesc() {
            return msgDesc;
        }
    }


}
