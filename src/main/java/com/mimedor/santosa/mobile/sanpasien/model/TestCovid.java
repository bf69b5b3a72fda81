/*
 * Wraps a JSON reply that has a "metadata" object and a "response" object whose only value is the
 * text under "INFO".
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestCovid {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;

    @Expose
    @SerializedName("response")
    private Response response;

    public class Response{
        @Expose
        @SerializedName("INFO")
        private String info;

        public String getInfo() {
            return info;
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Returns null when the JSON has no "response" key, and in that case getInfo cannot be reached
     * through it.
     */
    public Response getResponse() {
        return response;
    }
}
