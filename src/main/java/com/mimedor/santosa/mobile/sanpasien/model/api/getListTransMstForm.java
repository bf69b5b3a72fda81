/*
 * Decodes a reply of metadata plus a response with three parts. These are a nested query object, a
 * lowercase "list" of Tra_MstForm entries and a msgDesc text. The Query class maps four string
 * values inside that nested object. Callers reach them through getResponse().getQuery(). Any key
 * absent from the reply leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Tra_MstForm;

import java.util.List;

public class getListTransMstForm {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("query")
        private Query query;

        @Expose
        @SerializedName("list")
        private List<Tra_MstForm> list;

        @Expose
        @SerializedName("msgDesc")
        private String msgDesc;

        public String getMsgDesc() {
            return msgDesc;
        }

        public Query getQuery() {
            return query;
        }

        public List<Tra_MstForm> getList() {
            return list;
        }
    }

    /**
     * Every value is kept as a String, including dateStart and dateFinish, so callers parse them
     * if they need dates.
     */
    public class Query{

        @Expose
        @SerializedName("query")
        private String formId;

        @Expose
        @SerializedName("medrec")
        private String medrec;

        @Expose
        @SerializedName("dateStart")
        private String dateStart;

        @Expose
        @SerializedName("dateFinish")
        private String dateFinish;

        public String getFormId() {
            return formId;
        }

        public String getMedrec() {
            return medrec;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateFinish() {
            return dateFinish;
        }
    }
}
