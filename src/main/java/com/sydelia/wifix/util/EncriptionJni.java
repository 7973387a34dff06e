/*
 * Declares three static native methods that return strings, and loads the native library "wifi"
 * when the class is first initialised.
 */
package com.sydelia.wifix.util;

public class EncriptionJni {
	public native static String getAK();
	public native static String getTK();
	public native static String getIK();
	static {
		System.loadLibrary("wifi");;
	}

}
