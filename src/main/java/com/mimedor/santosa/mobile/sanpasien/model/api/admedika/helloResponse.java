/*
 * Reads a hello reply of the form {"hello": {"message", "apiName", "apiVersion"}} into typed
 * fields. All three are strings, and any missing key leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class helloResponse {

    @SerializedName("hello")
    @Expose
    private hello hello;

    public hello getHello() {
        return hello;
    }

    /**
     * Unlike the eligibility and entitlement replies, this body is fully typed, so no map
     * conversion is needed.
     */
    public class hello {

        @SerializedName("message")
        @Expose
        private String message;

        @SerializedName("apiName")
        @Expose
        private String apiName;

        @SerializedName("apiVersion")
        @Expose
        private String apiVersion;

        public String getMessage() {
            return message;
        }

        public String getApiName() {
            return apiName;
        }

        public String getApiVersion() {
            return apiVersion;
        }
    }
}
