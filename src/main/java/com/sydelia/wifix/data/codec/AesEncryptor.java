/*
 * Keeps one shared Cipher for encryption. init builds it from a transformation name plus a key and
 * IV taken as the UTF-8 bytes of the given strings, and encrypt returns the cipher output of the
 * UTF-8 text as lowercase hex. init must run first: if the cipher is null or fails, encrypt prints
 * the exception and returns an empty string.
 */
package com.sydelia.wifix.data.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static String ALGORITHM = "AES";
    /**
     * Shared by every caller of the singleton; each call to init replaces it.
     */
    private Cipher cipher = null;
    private static AesEncryptor instance = null;

    private AesEncryptor() {
        super();
    }

    public static AesEncryptor getInstance() {
        if (instance == null) {
            synchronized (AesEncryptor.class) {
                if (instance == null) {
                    instance = new AesEncryptor();
                }
            }
        }
        return instance;
    }

    public void init(String transform, String key, String iv) {
        try {
            cipher = Cipher.getInstance(transform);
            SecretKeySpec secretKey = new SecretKeySpec(HexUtil.getBytes(key, "utf-8"), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(HexUtil.getBytes(iv, "utf-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String data) {
        String encode = "";
        try {
            byte[] bytes = HexUtil.getBytes(data, "utf-8");
            // The hex output is the form AesDecryptor.decrypt expects as input.
            encode = HexUtil.bytesToHex(cipher.doFinal(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }
}
