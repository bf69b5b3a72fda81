/*
 * Gson model for a reply with "metadata" and a "response" object holding a "count" and a "List" of
 * Pembayaran entries, read as getResponse().getList().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Pembayaran;

import java.util.ArrayList;

public class getRincianPembayaran {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getRincianPembayaran.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getRincianPembayaran.Response getResponse(){
        return response;
    }

    public class Response{
        /**
         * The count is a String here, unlike the Integer counts in most of these replies, so a
         * caller must parse it; for example, Integer.parseInt("3") gives 3, while a null count
         * makes parseInt throw.
         */
        @Expose
        @SerializedName("count")
        private String count;
        @Expose
        @SerializedName("List")
        private ArrayList<Pembayaran> list;

        public String getCount() {
            return count;
        }

        public ArrayList<Pembayaran> getList() {
            return list;
        }
    }
}
