package com.sydelia.wifix.data;

import android.os.Environment;

import java.io.File;

/**
 * Where the user id is kept: the file that SecureStorage writes it to, AES-encrypted.
 */
public class DataInitializer {
	public static String storageKey = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + ".wifix" + File.separator + ".uid";
}
