/*
 * Wraps an account-detail reply: a metadata block plus a response holding a PasienPerson under
 * "Detail" and a UserRegister under "Akun". Callers reach the two parts through
 * getResponse().getDetail() and getResponse().getAkun().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;

public class getAkunDetail {


    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("response")
    @Expose
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Gson fills this nested object during parsing, and each of its fields stays null when the
     * matching key is missing from the JSON.
     */
    public class Response{

        @SerializedName("Detail")
        @Expose
        private PasienPerson detail;

        @SerializedName("Akun")
        @Expose
        private UserRegister akun;

        public UserRegister getAkun() {
            return akun;
        }

        public PasienPerson getDetail() {
            return detail;
        }
    }
}
