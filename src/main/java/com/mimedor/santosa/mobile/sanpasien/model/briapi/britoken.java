/*
 * Gson binding for a token reply carrying the access token, its type, scope, issue time and
 * lifetimes, plus product, organization and client details. Every field except
 * api_product_list_json is a String, including issued_at, expires_in and refresh_count, so callers
 * convert any numbers themselves. There are getters only, so Gson is what sets the fields.
 */
package com.mimedor.santosa.mobile.sanpasien.model.briapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class britoken{
    /**
     * api_product_list is a single string, while api_product_list_json must be a JSON array of
     * strings. A non-array value there makes Gson throw.
     */
    @SerializedName("api_product_list")
    @Expose
    private String api_product_list;

    @SerializedName("api_product_list_json")
    @Expose
    private List<String> api_product_list_json;

    @SerializedName("organization_name")
    @Expose
    private String organization_name;

    /**
     * The JSON key contains a dot, so it is spelled out in SerializedName. Gson matches it
     * literally as one key and does not treat it as a nested path.
     */
    @SerializedName("developer.email")
    @Expose
    private String developer_email;

    @SerializedName("token_type")
    @Expose
    private String token_type;

    @SerializedName("issued_at")
    @Expose
    private String issued_at;

    @SerializedName("client_id")
    @Expose
    private String client_id;

    @SerializedName("access_token")
    @Expose
    private String access_token;

    @SerializedName("application_name")
    @Expose
    private String application_name;

    @SerializedName("refresh_token_expires_in")
    @Expose
    private String refresh_token_expires_in;

    @SerializedName("scope")
    @Expose
    private String scope;

    /**
     * Kept as text; no expiry time is computed here, so a caller must parse this and issued_at
     * itself.
     */
    @SerializedName("expires_in")
    @Expose
    private String expires_in;

    @SerializedName("refresh_count")
    @Expose
    private String refresh_count;

    @SerializedName("status")
    @Expose
    private String status;

    public String getRefresh_token_expires_in() {
        return refresh_token_expires_in;
    }

    public String getApi_product_list() {
        return api_product_list;
    }

    public List<String> getApi_product_list_json() {
        return api_product_list_json;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getDeveloper_email() {
        return developer_email;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getIssued_at() {
        return issued_at;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getApplication_name() {
        return application_name;
    }

    public String getScope() {
        return scope;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getRefresh_count() {
        return refresh_count;
    }

    public String getStatus() {
        return status;
    }
}
