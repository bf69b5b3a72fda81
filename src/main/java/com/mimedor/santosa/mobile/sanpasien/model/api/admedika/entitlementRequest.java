/*
 * Builds the body for an entitlement lookup, nested so that Gson writes {"getEntitlementRequest":
 * {"getEntitlement": {"terminalID": ..., "cardNo": ...}}}. Construction runs from the inside out:
 * create the entitlementRequestBody with the terminal and card number, wrap it in request, then
 * wrap that in entitlementRequest. Every nested class is static, so each can be built on its own.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class entitlementRequest {

    @SerializedName("getEntitlementRequest")
    @Expose
    private request entitlementRequest;

    public entitlementRequest(request entitlementRequest) {
        this.entitlementRequest = entitlementRequest;
    }

    public request getEntitlementRequest() {
        return entitlementRequest;
    }

    public static class request {

        /**
         * The Java field name differs from its JSON key; only the annotated name getEntitlement is
         * written out.
         */
        @SerializedName("getEntitlement")
        @Expose
        private entitlementRequestBody entitlementRequestBody;

        public request(entitlementRequestBody entitlementRequestBody) {
            this.entitlementRequestBody = entitlementRequestBody;
        }

        public entitlementRequestBody getEntitlementRequestBody() {
            return entitlementRequestBody;
        }

        public static class entitlementRequestBody {

            @SerializedName("terminalID")
            @Expose
            private String terminalID;

            @SerializedName("cardNo")
            @Expose
            private String cardNo;

            public entitlementRequestBody(String terminalID, String cardNo) {
                this.terminalID = terminalID;
                this.cardNo = cardNo;
            }

            public String getTerminalID() {
                return terminalID;
            }

            public String getCardNo() {
                return cardNo;
            }
        }
    }
}
