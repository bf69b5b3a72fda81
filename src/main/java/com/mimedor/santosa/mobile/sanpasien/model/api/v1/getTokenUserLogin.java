/*
 * Gson binding for a reply whose response carries four strings: FCM_Token, AppUserID, HPNumber and
 * IsLogin. Gson fills them, and callers read them through getters.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getTokenUserLogin {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("response")
    @Expose
    private TokenUserLogin response;

    public Metadata getMetadata() {
        return metadata;
    }

    public TokenUserLogin getResponse() {
        return response;
    }

    public class TokenUserLogin{
        /**
         * The Java names differ from the JSON keys. Only the SerializedName values must match the
         * server, while the getters follow the Java names.
         */
        @SerializedName("FCM_Token")
        @Expose
        private String fcm_token;

        @SerializedName("AppUserID")
        @Expose
        private String app_user_id;

        @SerializedName("HPNumber")
        @Expose
        private String hpnumber;

        /**
         * Held as a string, not a boolean, so any check against it is a text comparison.
         */
        @SerializedName("IsLogin")
        @Expose
        private String isLogin;

        public String getFcm_token() {
            return fcm_token;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public String getHpnumber() {
            return hpnumber;
        }

        public String getIsLogin() {
            return isLogin;
        }
    }
}
