/*
 * Gson binding for a reply whose response holds a single id string, AppUserNotifId, next to the
 * shared metadata.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getReceivePemberitahuan {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("response")
    @Expose
    private ReceivePemberitahuan response;

    public Metadata getMetadata() {
        return metadata;
    }

    public ReceivePemberitahuan getResponse() {
        return response;
    }

    public class ReceivePemberitahuan {

        /**
         * Gson maps the field through SerializedName, not the field name, so renaming the field
         * keeps the mapping intact.
         */
        @SerializedName("AppUserNotifId")
        @Expose
        private String AppUserNotifId;

        public String getAppUserNotifId() {
            return AppUserNotifId;
        }
    }
}
