package com.sydelia.wifix.request.hotspot;

/**
 * One returned password. The index matches the idx sent for a hotspot, and the password is in
 * encrypted form.
 */
public class PasswordEntry {
	public int index;
	public String password;
	
	public PasswordEntry(int index, String pwd){
		this.index = index;
		this.password = pwd;
	}
}
