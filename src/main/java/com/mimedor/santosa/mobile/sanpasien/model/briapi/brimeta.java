/*
 * Plain holder for a status flag, a response code and description, and an untyped data payload. It
 * has no annotations, so a field binds only when a JSON key matches its name exactly.
 */
package com.mimedor.santosa.mobile.sanpasien.model.briapi;

public class brimeta{
    private boolean status;
    private String responseDescription;
    private String responseCode;
    /**
     * Typed as Object, so Gson fills it with maps, lists, strings or Doubles.
     */
    private Object data;

    public boolean isStatus(){
        return status;
    }
    public String getResponseDescription(){
        return responseDescription;
    }
    public String getResponseCode(){
        return responseCode;
    }
    public Object getData(){
        return data;
    }
}
