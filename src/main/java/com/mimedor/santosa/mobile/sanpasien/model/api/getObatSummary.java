/*
 * Decodes a reply of metadata plus a response holding a count, a lowercase "list" of
 * PatientSummaryObat entries and a msgDesc text. The list is stored as data and read through
 * getData(). Missing keys leave their fields null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PatientSummaryObat;

import java.util.List;

public class getObatSummary {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getObatSummary.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getObatSummary.Response getResponse() {
        return response;
    }

    /**
     * count is a boxed Integer and is null when absent. Nothing here ties it to the size of data.
     */
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("list")
        private List<PatientSummaryObat> data;

        @Expose
        @SerializedName("msgDesc")
        private String msgDesc;

        public String getMsgDesc() {
            return msgDesc;
        }

        public Integer getCount() {
            return count;
        }

        public List<PatientSummaryObat> getData() {
            return data;
        }
    }


}
