package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * BPJS VClaim credentials of one hospital (1 = SHBC, 2 = SHBK, from Constans) and the values of
 * one request made from them. The signature and the decryption key depend on the timestamp, so
 * they are computed in setTimestamp (Utility.generateBPJSEntity sets it right after construction).
 */
public class BPJSEntity {

    private String consid;
    private String secretKey;
    private String user_key;
    private String timestamp;
    private String signature;
    private String key;

    public BPJSEntity(Integer hospitalId) {
        if (hospitalId == 2) {
            this.consid = Constans.BPJSIdSHBKENC;
            this.secretKey = Constans.BPJSKeySHBKENC;
            this.user_key = Constans.BPJSUserKeySHBKENC;
        } else {
            this.consid = Constans.BPJSIdENC;
            this.secretKey = Constans.BPJSKeyENC;
            this.user_key = Constans.BPJSUserKeyENC;
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        // X-signature: Base64(HMAC-SHA256(consId + "&" + timestamp, secret key))
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal((consid + "&" + timestamp).getBytes(StandardCharsets.UTF_8));
            this.signature = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // key of the response decryption (BPJSDecrypted.generateKey)
        this.key = consid + secretKey + timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getConsid() {
        return consid;
    }

    public String getSignature() {
        return signature;
    }

    public String getUser_key() {
        return user_key;
    }

    public String getKey() {
        return key;
    }
}
