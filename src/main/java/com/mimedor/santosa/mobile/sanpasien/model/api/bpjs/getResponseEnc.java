/*
 * Gson model whose "response" is read as a plain string beside a "metaData" object; a JSON object
 * in that spot fails the parse.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getResponseEnc {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("metaData")
    private Metadata metadata;

    public Metadata getMetadata() {
        return metadata;
    }

    public String getResponse() {
        return response;
    }

}
