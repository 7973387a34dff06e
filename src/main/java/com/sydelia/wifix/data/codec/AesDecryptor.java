/*
 * Keeps one shared Cipher for decryption. init builds it from a transformation name plus a key and
 * IV taken as the UTF-8 bytes of the given strings, and decrypt turns a hex string back into UTF-8
 * text. init must run first: if the cipher is null or fails, decrypt prints the exception and
 * returns an empty string.
 */
package com.sydelia.wifix.data.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static String ALGORITHM = "AES";
    /**
     * Shared by every caller of the singleton; each call to init replaces it.
     */
    private Cipher cipher = null;
    private static AesDecryptor instance = null;

    private AesDecryptor() {
        super();
    }

    public static AesDecryptor getInstance() {
        if (instance == null) {
            synchronized (AesDecryptor.class) {
                if (instance == null) {
                    instance = new AesDecryptor();
                }
            }
        }
        return instance;
    }

    public void init(String transform, String key, String iv) {
        try {
            cipher = Cipher.getInstance(transform);
            // The key bytes are the string's raw UTF-8 bytes, not hex-decoded; AES needs 16, 24 or
            // 32 of them.
            SecretKeySpec secretKey = new SecretKeySpec(HexUtil.getBytes(key, "utf-8"), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(HexUtil.getBytes(iv, "utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decrypt(String data) {
        String decode = "";
        try {
            byte[] bytes = HexUtil.hexToBytes(data);
            decode = new String(cipher.doFinal(bytes), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decode;
    }
}
