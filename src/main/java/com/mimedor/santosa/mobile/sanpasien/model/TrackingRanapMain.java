/*
 * Bundles a name, a medrec string and an untyped last position, all fixed by the constructor
 * because no setters exist.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

public class TrackingRanapMain implements Serializable {

    private String FullName;

    private String Medrec;

    /**
     * Typed as Object, so callers must cast it; Java serialization of the whole instance fails
     * unless this object is itself serializable.
     */
    private Object LastPosition;

    public TrackingRanapMain(String fullName, String medrec, Object lastPosition) {
        FullName = fullName;
        Medrec = medrec;
        LastPosition = lastPosition;
    }

    public String getFullName() {
        return FullName;
    }

    public String getMedrec() {
        return Medrec;
    }

    public Object getLastPosition() {
        return LastPosition;
    }
}
