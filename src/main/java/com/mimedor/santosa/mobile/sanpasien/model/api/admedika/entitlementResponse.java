/*
 * Reads the reply to an entitlement lookup, keyed getEntitlementResponse. Its inner field carries
 * either a success record or an error record. The success record has the claim status, card,
 * payor, patient and entitlement list; the error record has a code, description, card and patient.
 * The inner field is typed Object, so Gson yields a generic map, and the succes and error classes
 * describe what it can be converted into. Unlike the eligibility reply, this class also has a
 * public constructor that takes the body directly.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.api.admedika.model.entitlement;

import java.util.List;

public class entitlementResponse {

    @SerializedName("getEntitlementResponse")
    @Expose
    private entitlementResponseBody entitlementResponseBody;

    public entitlementResponse(entitlementResponse.entitlementResponseBody entitlementResponseBody) {
        this.entitlementResponseBody = entitlementResponseBody;
    }

    public entitlementResponse.entitlementResponseBody getEntitlementResponseBody() {
        return entitlementResponseBody;
    }

    public class entitlementResponseBody {

        /**
         * Any of getEntitlement, succes or error fills this one field; if more than one of these
         * keys is present, the last one parsed replaces the earlier ones.
         */
        @SerializedName(value = "getEntitlement", alternate = {"succes", "error"})
        @Expose
        private Object response;

        public Object getResponse() {
            return response;
        }

        public class succes {

            @SerializedName("clID")
            @Expose
            private String clID;

            @SerializedName("clStatus")
            @Expose
            private String clStatus;

            @SerializedName("clDesc")
            @Expose
            private String clDesc;

            @SerializedName("cardNo")
            @Expose
            private String cardNo;

            /**
             * The JSON key starts with a capital P, unlike the eligibility reply's payorName. A
             * lowercase payorName key in the JSON would not match, and this field would stay null.
             */
            @SerializedName("PayorName")
            @Expose
            private String PayorName;

            @SerializedName("patientName")
            @Expose
            private String patientName;

            @SerializedName("entitlement")
            @Expose
            private List<entitlement> entitlementList;

            public String getCardNo() {
                return cardNo;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getClID() {
                return clID;
            }

            public String getClStatus() {
                return clStatus;
            }

            public String getClDesc() {
                return clDesc;
            }

            public String getPayorName() {
                return PayorName;
            }

            public List<entitlement> getEntitlementList() {
                return entitlementList;
            }
        }


        /**
         * Error shape. It carries patientName, where the eligibility error carries printOut
         * instead.
         */
        public class error {

            @SerializedName("errorCode")
            @Expose
            private String errorCode;

            @SerializedName("errorDesc")
            @Expose
            private String errorDesc;

            @SerializedName("cardNo")
            @Expose
            private String cardNo;

            @SerializedName("patientName")
            @Expose
            private String patientName;

            public String getErrorCode() {
                return errorCode;
            }

            public String getErrorDesc() {
                return errorDesc;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getPatientName() {
                return patientName;
            }
        }
    }
}
