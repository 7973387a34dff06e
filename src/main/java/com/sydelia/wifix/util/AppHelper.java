package com.sydelia.wifix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.sydelia.wifix.data.codec.HexUtil;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.widget.dialog.DialogSize;
import com.sydelia.wifix.ui.widget.dialog.RatingDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers: digests, network checks, device facts, system screens.
 */
public class AppHelper {

	/**
	 * @return the lowercase hex MD5 of the UTF-8 bytes of data, or "" on failure
	 */
	public static String md5(String data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null data throws inside the try, so it also yields "".
			return HexUtil.bytesToHex(digest.digest(data.getBytes("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * True when the device has a connected network of any kind.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active.
		return info != null && info.isConnected();
	}

	/**
	 * True when the mobile network is connected, whatever network is active. Devices without a
	 * mobile radio give null info, and so false.
	 */
	public static boolean isMobileDataConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/**
	 * Facts about this device and app, by name.
	 */
	public static Map getDeviceInfo(Context context) {
		// LinkedHashMap keeps the keys in the order they are put.
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("dev_id", getAndroidId(context));
		info.put("brand", Build.BRAND);
		info.put("model", Build.MODEL);
		info.put("os_version", Build.VERSION.RELEASE);
		info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		// If the package is not found, app_version is left out rather than put as null.
		try {
			info.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.put("lang", Locale.getDefault().getLanguage());
		info.put("national", Locale.getDefault().getCountry());
		return info;
	}

	/**
	 * An IPv4 address as WifiManager gives it (lowest byte first) in dotted form, e.g. 0x0101A8C0
	 * gives 192.168.1.1.
	 */
	public static String intToIp(int ip) {
		// The & 0xFF masks drop the sign bits that >> copies in from a negative int, so the top
		// byte comes out as 0 to 255.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * Looks the IP up in the kernel's ARP table.
	 * 
	 * @return the MAC address the device has for the IP, or null when it has none
	 */
	public static String getMacFromIp(String ip) {
		String mac = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			// The header line's first field is never an IP, so it needs no skipping.
			while ((line = reader.readLine()) != null) {
				// IP address, HW type, Flags, HW address, Mask, Device
				String[] fields = line.trim().split("\\s+");
				// Lines with fewer than four fields are passed over. The first row whose IP
				// matches wins.
				if (fields.length >= 4 && fields[0].equals(ip)) {
					mac = fields[3];
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mac;
	}

	/**
	 * Opens the system screen of this app's settings, where permissions are granted.
	 */
	public static void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	/**
	 * Opens the system screen where mobile data is turned on.
	 */
	public static void openDataRoamingSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
	}

	public static int dpToPx(Context context, float dp) {
		// The + 0.5F rounds to the nearest pixel for positive values. For example, 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * Colours the status bar, where the system allows it (Android 5 and later).
	 */
	public static void applyStatusBarTint(Activity activity, int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The status bar colour shows only while FLAG_TRANSLUCENT_STATUS is off and the window
			// draws the bar backgrounds.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Shares the app's text through the system chooser.
	 */
	public static void shareText(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.text_share_app_content,
				context.getString(R.string.app_name), context.getPackageName()));
		Intent chooser = Intent.createChooser(intent, context.getString(R.string.navigation_invite));
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	/**
	 * Counts the finished connects and asks for a rating after the second one, once.
	 */
	public static void promptAfterSecondConnect(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("wifix", Context.MODE_PRIVATE);
		int count = prefs.getInt("connect_count", 0) + 1;
		// apply writes to disk later, but the new value is visible to the next read at once.
		prefs.edit().putInt("connect_count", count).apply();
		// Only the exact value 2 matches. The count keeps rising, so later connects never prompt
		// again unless the app's data is cleared.
		if (count == 2) {
			new RatingDialog(activity).setDialogSize(new DialogSize()).show();
		}
	}
}
