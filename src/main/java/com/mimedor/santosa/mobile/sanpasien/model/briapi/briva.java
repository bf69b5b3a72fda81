/*
 * Private fields with no accessors or annotations, so only reflection, such as Gson binding by
 * exact field name, can set or read them.
 */
package com.mimedor.santosa.mobile.sanpasien.model.briapi;

public class briva {
    private String institutionCode;
    private String BrivaNo;
    private String CustCode;
    private String Amount;
    private String Keterangan;
    private String expiredDate;
    private String Nama;
    private String statusBayar;
    private String lastUpdate;
}
