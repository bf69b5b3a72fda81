/*
 * Wraps an eligibility record in two layers so that Gson emits {"eligibilityRequest":
 * {"eligibility": {...}}}. The outer object can be placed in the Object payload slot of
 * BaseBodyRequest.input.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.api.admedika.model.eligibility;

public class eligibilityRequest {

    @SerializedName("eligibilityRequest")
    @Expose
    private request eligibilityRequest;

    public eligibilityRequest(request eligibilityRequest) {
        this.eligibilityRequest = eligibilityRequest;
    }

    public request getEligibilityRequest() {
        return eligibilityRequest;
    }

    /**
     * Static, so it can be built without an outer instance.
     */
    public static class request {

        @SerializedName("eligibility")
        @Expose
        private eligibility eligibility;

        public request(eligibility eligibility) {
            this.eligibility = eligibility;
        }

        public eligibility getEligibility() {
            return eligibility;
        }
    }
}
