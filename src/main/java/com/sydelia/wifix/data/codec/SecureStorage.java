/*
 * Saves text to a file, encrypted and written as hex, and loads it back decrypted, through the
 * shared AesEncryptor and AesDecryptor singletons. Both must already have been set up by init with
 * matching transformation, key and IV.
 */
package com.sydelia.wifix.data.codec;

import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.FileUtils;

public class SecureStorage {
    private static SecureStorage instance = null;

    public static SecureStorage getInstance() {
        if (instance == null) {
            synchronized (SecureStorage.class) {
                if (instance == null) {
                    instance = new SecureStorage();
                }
            }
        }
        return instance;
    }

    private SecureStorage() {
        return;
    }

    public void save(String path, String data) {
        try {
            AppLogger.debug("ec.encode = " + AesEncryptor.getInstance().encrypt(data));
            // Encrypts a second time for writing; doFinal resets the cipher to its initialized
            // state, so with a fixed IV both calls give the same hex.
            FileUtils.writeFile(path, AesEncryptor.getInstance().encrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String load(String path) {
        String data = null;
        try {
            AppLogger.debug("decode:" + FileUtils.readFile(path));
            data = AesDecryptor.getInstance().decrypt(FileUtils.readFile(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if an exception escapes the file read; a failed decryption gives an empty
        // string instead.
        return data;
    }
}
