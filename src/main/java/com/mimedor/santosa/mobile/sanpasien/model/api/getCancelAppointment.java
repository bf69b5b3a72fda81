/*
 * Maps a cancel reply as metadata plus a "response" value read as one String; Gson accepts a
 * number or boolean there as text, but an object or array makes parsing fail.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getCancelAppointment {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("response")
    @Expose
    private String response;

    public Metadata getMetadata() {
        return metadata;
    }

    public String getResponse() {
        return response;
    }
}
