/*
 * Callers first turn a key string into a key and IV with generateKey, then pass the result's
 * getKey and getIv to decrypt together with the Base64 response body. decrypt runs the AES step
 * and hands the text to the LZ-String decoder, where BitReader feeds bits taken from the URI-safe
 * alphabet to decompress, which rebuilds the text from a growing dictionary. The instance holds no
 * state, and every call builds its own Cipher, MessageDigest and reader.
 */
package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a BPJS VClaim response: the key string (BPJSEntity.getKey) is hashed with SHA-256
 * into an AES-256 key whose first 16 bytes are the IV; the Base64 body is decrypted with
 * AES/CBC/PKCS5 and then LZ-String decompressed (decompressFromEncodedURIComponent) to the
 * JSON text.
 */
public class BPJSDecrypted {

    /**
     * A character's position in this string is its 6-bit value, so 'A' is 0, 'B' is 1 and 'a' is
     * 26.
     */
    private static final String KEY_STR_URI_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-$";

    public BPJSDecrypted() {
    }

    /**
     * SHA-256 always yields 32 bytes, so the key is always AES-256, and the IV is a copy of the
     * first 16 bytes of that same hash. The same key string therefore always gives the same pair,
     * and a null key string fails at getBytes.
     */
    public AesKeySpecBPJS generateKey(String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec secretKey = new SecretKeySpec(hash, "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOf(hash, 16));
        return new AesKeySpecBPJS(secretKey, iv);
    }

    /**
     * The key and IV must be the pair generateKey made from the same key string as the request.
     * Returns null when the decrypted text is empty, because the decoder treats empty input that
     * way.
     */
    public String decrypt(String cipherText, SecretKeySpec key, IvParameterSpec iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Base64.DEFAULT also accepts a body that contains line breaks.
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return decompressFromEncodedURIComponent(new String(plain, StandardCharsets.UTF_8));
    }

    // LZ-String: decompressFromEncodedURIComponent, 6 bits per character of the URI-safe alphabet
    private static String decompressFromEncodedURIComponent(String input) {
        // Null input gives "" and empty input gives null, so callers must handle both.
        if (input == null) return "";
        if (input.isEmpty()) return null;
        // A '+' that was form-decoded into a space is turned back, because space is not in the
        // alphabet and '+' is.
        final String data = input.replace(' ', '+');
        // 32 is the top bit of a 6-bit value, so each character gives six bits before the next one
        // is loaded.
        return decompress(data.length(), 32, index -> KEY_STR_URI_SAFE.indexOf(data.charAt(index)));
    }

    private interface NextValue {
        int get(int index);
    }

    /**
     * Bits of each character are taken from high to low, but the i-th bit read gets weight 2^i, so
     * a multi-bit field comes out least significant bit first.
     */
    private static final class BitReader {
        private final int length;
        private final int resetValue;
        private final NextValue nextValue;
        private int val;
        private int position;
        private int index = 1;

        BitReader(int length, int resetValue, NextValue nextValue) {
            this.length = length;
            this.resetValue = resetValue;
            this.nextValue = nextValue;
            this.val = nextValue.get(0);
            this.position = resetValue;
        }

        int read(int numBits) {
            int bits = 0;
            int power = 1;
            for (int i = 0; i < numBits; i++) {
                int resb = val & position;
                position >>= 1;
                if (position == 0) {
                    position = resetValue;
                    // Past the end of the input, val is 0 so further reads give zeros, while index
                    // keeps counting; decompress compares index with length to stop.
                    val = index < length ? nextValue.get(index) : 0;
                    index++;
                }
                // Example: read(2) on 'C' (value 2, binary 000010) tests bit 32 (0) and then bit
                // 16 (0), so it returns 0, the "8-bit char follows" code.
                bits |= (resb > 0 ? 1 : 0) * power;
                power <<= 1;
            }
            return bits;
        }
    }

    private static String decompress(int length, int resetValue, NextValue nextValue) {
        BitReader reader = new BitReader(length, resetValue, nextValue);
        // entries 0, 1 and 2 are the codes for "8-bit char", "16-bit char" and "end"
        List<String> dictionary = new ArrayList<>(Arrays.asList("", "", ""));
        // Three bits cover codes 0..7 while the dictionary holds 4 entries. enlargeIn counts the
        // additions left before the code width must grow.
        int enlargeIn = 4;
        int numBits = 3;
        StringBuilder result = new StringBuilder();

        String c;
        // The first code is always 2 bits wide. Code 3 has no meaning here, so the input is
        // rejected with null.
        switch (reader.read(2)) {
            case 0:
                c = String.valueOf((char) reader.read(8));
                break;
            case 1:
                c = String.valueOf((char) reader.read(16));
                break;
            case 2:
                return "";
            default:
                return null;
        }
        dictionary.add(c);
        String w = c;
        result.append(c);

        while (true) {
            // Running out of input before an end code discards everything decoded so far and gives
            // "".
            if (reader.index > length) return "";

            int code = reader.read(numBits);
            switch (code) {
                case 0:
                    dictionary.add(String.valueOf((char) reader.read(8)));
                    code = dictionary.size() - 1;
                    enlargeIn--;
                    break;
                case 1:
                    dictionary.add(String.valueOf((char) reader.read(16)));
                    code = dictionary.size() - 1;
                    enlargeIn--;
                    break;
                case 2:
                    return result.toString();
            }

            // Example: after the first four additions, enlargeIn becomes 1 << 3 = 8 and codes are
            // read 4 bits wide.
            if (enlargeIn == 0) {
                enlargeIn = 1 << numBits;
                numBits++;
            }

            String entry;
            if (code < dictionary.size()) {
                entry = dictionary.get(code);
            } else if (code == dictionary.size()) {
                entry = w + w.charAt(0);
            } else {
                return null;
            }
            result.append(entry);

            // Each step adds the previous phrase plus the first character of the current one, the
            // same entry the compressor made at this point.
            dictionary.add(w + entry.charAt(0));
            enlargeIn--;
            w = entry;

            // The check is repeated because a literal and a phrase can both be added in one pass
            // of the loop.
            if (enlargeIn == 0) {
                enlargeIn = 1 << numBits;
                numBits++;
            }
        }
    }
}
