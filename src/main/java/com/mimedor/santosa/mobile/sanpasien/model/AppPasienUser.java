/*
 * Keeps the three strings given to its constructor with no setters and no checks. It does no
 * encryption itself, so the password is stored and returned exactly as the caller passed it.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

/**
 * Account being registered. The password is held encrypted (AESUtil).
 */
public class AppPasienUser implements Serializable {
    private String hpnumber;
    private String password;
    private String email;

    public AppPasienUser(String hpnumber, String password, String email) {
        this.hpnumber = hpnumber;
        this.password = password;
        this.email = email;
    }

    public String getHpnumber() {
        return hpnumber;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }
}
