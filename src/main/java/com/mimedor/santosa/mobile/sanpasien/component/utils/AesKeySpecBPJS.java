package com.mimedor.santosa.mobile.sanpasien.component.utils;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES key and IV made by BPJSDecrypted.generateKey for one BPJS response.
 */
public class AesKeySpecBPJS {

    private SecretKeySpec key;
    private IvParameterSpec iv;

    public AesKeySpecBPJS(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    public SecretKeySpec getKey() {
        return key;
    }

    public IvParameterSpec getIv() {
        return iv;
    }
}
