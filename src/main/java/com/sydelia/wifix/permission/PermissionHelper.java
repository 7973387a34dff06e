package com.sydelia.wifix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Requests runtime permissions for an activity and tells the callback how it went. The activity
 * must pass its onRequestPermissionsResult on to handleResult.
 */
public class PermissionHelper {
	private Activity activity;
	/**
	 * This must be set before requestPermissions or handleResult, which call it without a check.
	 */
	private PermissionCallback callback;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(PermissionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Already granted: onGranted at once. Denied before: onRationale. Else asks the user.
	 */
	public void requestPermissions(String[] permissions, int requestCode) {
		if (isGranted(permissions)) {
			callback.onGranted(requestCode);
		} else if (shouldShowRationale(permissions)) {
			callback.onRationale(requestCode);
		} else {
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}
	}

	/**
	 * All granted: onGranted; denied and may be asked again: onDenied; denied for good: onNeverAsk.
	 * An empty result is an interrupted request (Android answers a second request so while the
	 * first is open) and tells nothing.
	 */
	public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults == null || grantResults.length == 0) {
			return;
		}
		boolean granted = true;
		for (int i = 0; i < grantResults.length; i++) {
			// One denied permission is enough to count the whole request as denied.
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		if (granted) {
			callback.onGranted(requestCode);
		} else if (shouldShowRationale(permissions)) {
			callback.onDenied(requestCode);
		} else {
			callback.onNeverAsk(requestCode);
		}
	}

	private boolean isGranted(String[] permissions) {
		// An empty permissions array counts as granted.
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private boolean shouldShowRationale(String[] permissions) {
		for (int i = 0; i < permissions.length; i++) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
				return true;
			}
		}
		return false;
	}
}
