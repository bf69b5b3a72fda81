/*
 * Describes the reply to an eligibility check, read by Gson from a body keyed
 * "eligibilityResponse". Its single inner field holds either a success record or an error record,
 * under one of three accepted keys. The success record has the claim ID and status, payor, policy,
 * card, patient and a list of entitlements. The error record has a code, description, card and
 * print-out. Because the field is typed Object, Gson returns a generic map for it, and the succes
 * and error classes give the shapes a caller can convert that map into.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.api.admedika.model.entitlement;

import java.util.List;

public class eligibilityResponse {

    @SerializedName("eligibilityResponse")
    @Expose
    private request eligibilityResponse;

    public request getEligibilityResponse() {
        return eligibilityResponse;
    }

    /**
     * Has no constructor arguments or setters, so every field is filled by Gson reflection, and
     * keys absent from the JSON leave their fields null.
     */
    public class request {

        /**
         * Accepts the body under eligibility, succes or error. Nothing records which key was seen,
         * so a caller tells success from error by the map's contents, for example whether
         * errorCode is present.
         */
        @SerializedName(value = "eligibility", alternate = {"succes", "error"})
        @Expose
        private Object response;

        public Object getResponse() {
            return response;
        }

        /**
         * Success shape: the claim fields plus the patient's entitlements. entitlementList stays
         * null, not empty, when the JSON has no entitlement key.
         */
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

            @SerializedName("payorName")
            @Expose
            private String payorName;

            @SerializedName("dob")
            @Expose
            private String dob;

            @SerializedName("policyNo")
            @Expose
            private String policyNo;

            @SerializedName("payorMemberID")
            @Expose
            private String payorMemberID;

            @SerializedName("policyDate")
            @Expose
            private String policyDate;

            @SerializedName("planCode")
            @Expose
            private String planCode;

            @SerializedName("cardNo")
            @Expose
            private String cardNo;

            @SerializedName("patientName")
            @Expose
            private String patientName;

            @SerializedName("printOut")
            @Expose
            private String printOut;

            /**
             * When this class is parsed, Gson expects a JSON array under the singular key
             * entitlement; a lone object under that key makes parsing fail.
             */
            @SerializedName("entitlement")
            @Expose
            private List<entitlement> entitlementList;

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
                return payorName;
            }

            public String getDob() {
                return dob;
            }

            public String getPolicyNo() {
                return policyNo;
            }

            public String getPayorMemberID() {
                return payorMemberID;
            }

            public String getPolicyDate() {
                return policyDate;
            }

            public String getPlanCode() {
                return planCode;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPrintOut() {
                return printOut;
            }

            public List<entitlement> getEntitlementList() {
                return entitlementList;
            }
        }


        /**
         * Error shape. It shares cardNo and printOut with the success shape, so those two can be
         * read whichever outcome came back.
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

            @SerializedName("printOut")
            @Expose
            private String printOut;

            public String getErrorCode() {
                return errorCode;
            }

            public String getErrorDesc() {
                return errorDesc;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getPrintOut() {
                return printOut;
            }
        }
    }
}
