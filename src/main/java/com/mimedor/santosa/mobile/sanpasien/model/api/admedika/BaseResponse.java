/*
 * Receives the outer JSON envelope of a reply: an "output" object with a reference ID, status code
 * and message, format, response timestamp and a service-specific payload. Callers read the
 * envelope fields first and then interpret the payload themselves.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("output")
    @Expose
    private output output;

    public BaseResponse.output getOutput() {
        return output;
    }

    public class output {

        @SerializedName("referenceID")
        @Expose
        private String referenceID;
        @SerializedName("statusCode")
        @Expose
        private String statusCode;
        @SerializedName("statusMsg")
        @Expose
        private String statusMsg;
        @SerializedName("format")
        @Expose
        private String format;
        @SerializedName("txnResponseDateTime")
        @Expose
        private String txnResponseDateTime;

        /**
         * Declared as Object, so Gson fills it with generic maps, lists and primitives rather than
         * a typed body. Any of the three keys is accepted, and if several appear the last one read
         * wins.
         */
        @SerializedName(value = "txnData", alternate = {"eligibilityResponse", "helloResponse"})
        @Expose
        private Object txnData;

        public String getReferenceID() {
            return referenceID;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getFormat() {
            return format;
        }

        public String getTxnResponseDateTime() {
            return txnResponseDateTime;
        }

        public Object getTxnData() {
            return txnData;
        }
    }
}
