/*
 * Gson model for a reply with "metadata" and a "response" object whose "count" and "result" keys
 * become an Integer and an ArrayList of ClinicalDetail. The list is reached as
 * getResponse().getReport(), and the Java name report differs from the JSON key "result".
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.ClinicalDetail;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.ArrayList;

public class getReportLab {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getReportLab.Response getResponse() {
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("count")
        private Integer count;

        @Expose
        @SerializedName("result")
        private ArrayList<ClinicalDetail> report;


        /**
         * Integer rather than int, so a missing or null count stays null instead of zero, and
         * unboxing it then throws NullPointerException.
         */
        public Integer getCount() {
            return count;
        }

        public ArrayList<ClinicalDetail> getReport() {
            return report;
        }
    }
}
