package com.sydelia.wifix.data;

import android.os.Environment;

import java.io.File;

/**
 * Where the user id is kept: the file that SecureStorage writes it to, AES-encrypted.
 */
public class UidFile {
	/**
	 * Computed once when the class loads, in a dot-named folder on external storage.
	 */
	public static String path = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + ".wifix" + File.separator + ".uid";
}
