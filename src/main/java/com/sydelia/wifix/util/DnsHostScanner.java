/*
 * Resolves five host names derived from hashes of the current time and counts how often each
 * resolved IP address appears. The counts and the list of distinct addresses are static, so they
 * are shared with getStatusCode and grow across scans. scan blocks for five DNS lookups, then
 * calls the callback once and returns 0 if any name resolved, otherwise 30.
 */
package com.sydelia.wifix.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class DnsHostScanner {
	private static HashMap hostCount;
	private static ArrayList addresses;
	private static DnsHostScanner instance = null;
	
	private DnsHostScanner() {
		
	}

	public static DnsHostScanner getInstance() {
		if (instance == null) {
			synchronized (DnsHostScanner.class) {
				if (instance == null) {
					instance = new DnsHostScanner();
				}		
			}
		}
		return instance;
	}

	public static int scan(ScanCallback callback) {
		StringBuffer info = new StringBuffer();
		info.append("");
		
		// Iterations within the same millisecond produce the same hash and the same name, which
		// the per-IP count absorbs.
		for (int i = 0; i < 5; i ++) {
			info.append("\n<" + i);
			
			String hash = AppHelper.md5(AppHelper.md5(System.currentTimeMillis()+"bssdfss"));
			info.append("> ARP md5 innerString ").append(hash);
			AppLogger.error(" ARP md5 innerString ", hash);
			String hostAddr = new StringBuffer()
								.append("www.")
								.append(hash.substring(0, 6))
								.append(".")
								.append(hash.substring(7, 10))
								.toString();
			info.append(" \n ARP hostAddr ").append(hostAddr);
			AppLogger.error(" ARP hostAddr ", hostAddr);
			if (addresses == null) {
				addresses = new ArrayList();
			}
			
			if (hostCount == null) {
				hostCount = new HashMap();
			}
			
			
			InetAddress inetAddr = resolveHost(hostAddr);
			
			if (inetAddr != null) {
				String ipStr = inetAddr.getHostAddress();
				// The first time an IP appears it is stored with count 1 and its address is added
				// to addresses once; later hits only raise its count.
				if ((hostCount.get(ipStr) != null) && (((Integer) hostCount.get(ipStr)).intValue() >= 1)) {
					hostCount.put(ipStr, ((Integer) hostCount.get(ipStr)).intValue() + 1);
				}
				else{
					hostCount.put(ipStr, 1);
					addresses.add(inetAddr);
				}
				
				info.append(" \n ARP inetAddr ").append(inetAddr.toString()).append("\n");
			}
		}

		AppLogger.error("DNS ", "OVER");
		AppLogger.error("DNS hashMap", hostCount.toString());
		info.append("\n").append(hostCount.toString());
		callback.onScanFinished();

		// Tests the shared map, so addresses resolved in an earlier scan still make this return 0.
		return hostCount.entrySet().size() > 0 ? 0 : 30;
	}
	
	/**
	 * Returns null when the name does not resolve, which scan treats as no hit.
	 */
	public static InetAddress resolveHost(String host) {
		InetAddress address = null;
		try {
			address = InetAddress.getByName(host);
			AppLogger.error("DNS - ip " + address.getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			AppLogger.error("DNS - ip 域名解析出错");
		}
		return address;
	}

	public int getStatusCode() {
		// Returns 35 before any scan has run, while hostCount is still null.
		return hostCount != null && hostCount.entrySet().size() > 0 ? 0 : 35;
	}
}
