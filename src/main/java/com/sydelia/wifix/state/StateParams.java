/*
 * A mutable set of hotspot fields that StateRequest.applyParams copies into its request body.
 */
package com.sydelia.wifix.state;

public class StateParams {

	public String ssid;
	public String bssid;
	public String password;
	public int state;
	final StateRequest owner;
	
	public StateParams(StateRequest owner) {
		this.owner = owner;
	}
}
