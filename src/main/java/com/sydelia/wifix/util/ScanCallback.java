/*
 * Notified once, just before DnsHostScanner.scan returns its status.
 */
package com.sydelia.wifix.util;

public interface ScanCallback {
	public void onScanFinished();
}
