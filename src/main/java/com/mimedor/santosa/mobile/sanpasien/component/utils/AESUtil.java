package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent to the server: AES/CBC/PKCS5 with a fixed key and IV,
 * so the same text always gives the same Base64 result, and decrypt reverses it.
 */
public class AESUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "Sp7kQ2mW9xLr4TzB".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "h3Nc8VdY1fGj6PsE".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM), new IvParameterSpec(IV));
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
