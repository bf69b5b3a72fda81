/*
 * Gson binding where response is a JSON array mapped straight to a list of InfoNotifCount, with no
 * wrapper object around it.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.InfoNotifCount;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getPesanInfo {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    /**
     * A JSON object instead of an array here makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("response")
    @Expose
    private List<InfoNotifCount> response;

    public Metadata getMetadata() {
        return metadata;
    }

    public List<InfoNotifCount> getResponse() {
        return response;
    }

}
