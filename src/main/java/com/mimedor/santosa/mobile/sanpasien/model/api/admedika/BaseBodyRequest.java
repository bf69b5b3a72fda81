/*
 * Builds the outer JSON envelope sent with a request: a single "input" object carrying the auth
 * token, service and customer IDs, request ID, timestamp and a per-service payload. Gson maps each
 * field to the key in its annotation. The payload slot is typed Object, so any request body, such
 * as the eligibility or hello bodies, can be placed in it.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseBodyRequest {

    @SerializedName("input")
    @Expose
    private BaseBodyRequest.input input;

    public BaseBodyRequest(BaseBodyRequest.input input) {
        this.input = input;
    }

    public BaseBodyRequest.input getInput() {
        return input;
    }

    public static class input {

        @SerializedName("tokenAuth")
        @Expose
        private String tokenAuth;
        @SerializedName("serviceID")
        @Expose
        private String serviceID;
        @SerializedName("customerID")
        @Expose
        private String customerID;
        @SerializedName("requestID")
        @Expose
        private String requestID;
        @SerializedName("txnRequestDateTime")
        @Expose
        private String txnRequestDateTime;

        /**
         * Gson always writes this value under the key txnData, whatever object was passed in; the
         * alternate names matter only when JSON is read back into this class. The payload is
         * serialized by its runtime class, so that object's own annotated keys appear nested under
         * txnData.
         */
        @SerializedName(value = "txnData", alternate = {"eligibilityRequest", "helloRequest"})
        @Expose
        private Object txnData;

        public input(String tokenAuth, String serviceID, String customerID, String requestID, String txnRequestDateTime, Object txnData) {
            this.tokenAuth = tokenAuth;
            this.serviceID = serviceID;
            this.customerID = customerID;
            this.requestID = requestID;
            this.txnRequestDateTime = txnRequestDateTime;
            this.txnData = txnData;
        }

        public String getTokenAuth() {
            return tokenAuth;
        }

        public String getServiceID() {
            return serviceID;
        }

        public String getCustomerID() {
            return customerID;
        }

        public String getRequestID() {
            return requestID;
        }

        public String getTxnRequestDateTime() {
            return txnRequestDateTime;
        }

        public Object getTxnData() {
            return txnData;
        }
    }
}
