package com.sydelia.wifix.permission;

/**
 * Outcome of a permission request, with the request code it was made with.
 */
public interface PermissionCallback {
	/**
	 * All permissions are granted.
	 */
	void onGranted(int requestCode);

	/**
	 * The user denied, and may be asked again.
	 */
	void onDenied(int requestCode);

	/**
	 * Denied before: the user should be told why before asking again.
	 */
	void onRationale(int requestCode);

	/**
	 * Denied with "never ask again".
	 */
	void onNeverAsk(int requestCode);
}
