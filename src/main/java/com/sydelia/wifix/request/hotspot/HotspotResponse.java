package com.sydelia.wifix.request.hotspot;

import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the parsed reply. Passwords are stored in AesEncryptor's encrypted form, so consumers get
 * the encrypted text, not the plain password.
 */
public class HotspotResponse {
	private int code;
	private String message;
	/**
	 * pwd list, each pwd indicate one wifi-hotspot
	 */
	private ArrayList passwords = new ArrayList();
    private AesEncryptor encoder;

    public HotspotResponse(){
        encoder = AesEncryptor.getInstance();
    }
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Duplicate indexes are kept, one entry per reply item, in reply order.
	 */
	public void addPassword(int index, String pwd){
        AppLogger.debug("pwd received");
        //saved on memory, encoded
        String encoded = encoder.encrypt(pwd);
        AppLogger.debug("encoded pwd:"+encoded);
        passwords.add(new PasswordEntry(index, encoded));
    }
	
	public Iterator passwordIterator(){

		return passwords.iterator();
	}
}
