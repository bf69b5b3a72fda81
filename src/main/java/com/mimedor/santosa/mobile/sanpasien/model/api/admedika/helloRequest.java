/*
 * Payload for the hello service, holding only the customer ID and serialized by Gson as
 * {"customerID": ...}.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class helloRequest {

    @SerializedName("customerID")
    @Expose
    private String customerID;

    public helloRequest(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerID() {
        return customerID;
    }

}
