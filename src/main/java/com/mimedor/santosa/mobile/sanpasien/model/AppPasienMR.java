/*
 * A Serializable pair of two strings fixed at construction and read back through the getters;
 * nothing is checked, so null passes straight through.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

public class AppPasienMR implements Serializable {
    private String IDRumahSakit;
    private String medrec;

    public AppPasienMR(String IDRumahSakit, String medrec) {
        this.IDRumahSakit = IDRumahSakit;
        this.medrec = medrec;
    }

    public String getIDRumahSakit() {
        return IDRumahSakit;
    }

    public String getMedrec() {
        return medrec;
    }
}
