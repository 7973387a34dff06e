package com.sydelia.wifix.data;

import android.app.Activity;
import android.os.Message;

import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.WifiUtil;

/**
 * Connect engine of the result page. 98 connects to the hotspot in msg.obj, 97 connects with the
 * password that is being shared; the outcome then comes as 99 connected, 100 failed or 101
 * authentication error (from the Wi-Fi broadcasts), is reported to the server and told to the
 * listener.
 */
public class ConnectEngine {
	/**
	 * Name of the log file that BuglyReporter writes and uploads.
	 */
	public static String logFileName = "wifix_log";

	/**
	 * There is one engine per process. It keeps the Activity it was first made with until release
	 * clears it.
	 */
	private static ConnectEngine instance;

	private Activity activity;
	private ConnectListener listener;
	private BuglyReporter buglyReporter;
	/**
	 * The hotspot of the running attempt; null when none runs, so late results are dropped.
	 */
	private WifiHotspots target;

	private ConnectEngine(Activity activity) {
		this.activity = activity;
		buglyReporter = new BuglyReporter().init(activity, logFileName);
	}

	/**
	 * The activity argument is used only when the engine is first made. Later callers get the
	 * engine bound to the first activity.
	 */
	public static synchronized ConnectEngine getInstance(Activity activity) {
		if (instance == null) {
			instance = new ConnectEngine(activity);
		}
		return instance;
	}

	public void setListener(ConnectListener listener) {
		this.listener = listener;
	}

	public BuglyReporter getBuglyReporter() {
		return buglyReporter;
	}

	/**
	 * Results carry no hotspot, so 99, 100 and 101 always apply to whatever target is current.
	 */
	public synchronized void handleMessage(Message msg) {
		switch (msg.what) {
			case 98:
			case 97:
				target = (WifiHotspots) msg.obj;
				// A connect call that fails at once ends as 100 right away, without waiting for a
				// broadcast.
				if (!connect(97 == msg.what)) {
					finish(100);
				}
				break;
			case 99:
			case 100:
			case 101:
				finish(msg.what);
				break;
		}
	}

	/**
	 * A saved network is enabled by its id; otherwise a configuration is made with the password,
	 * which is kept encrypted in memory. A shared password replaces the saved configuration.
	 */
	private boolean connect(boolean share) {
		WifiUtil wifiUtil = WifiUtil.getInstance();
		buglyReporter.appendLog("connect " + target.getSsid() + " share:" + share);
		// A saved network needs no password, so share has no effect in this case.
		if (target.hasNetworkId()) {
			return wifiUtil.connectNetwork(target.getNetworkId());
		}
		// Only the first stored password is tried. Without stored passwords the empty string is
		// passed.
		String password = target.hasPwds() ? AesDecryptor.getInstance().decrypt(target.getFirstPwd()) : "";
		if (share) {
			return wifiUtil.replaceAndConnect(target.getSsid(), target.getBssid(), password);
		}
		// Any result from 0 up counts as started, matching saved-network ids from 0 up.
		return wifiUtil.connectNewNetwork(target.getSsid(), target.getBssid(), password) >= 0;
	}

	private void finish(int result) {
		// When no attempt is running, because it was ended or released, the result is dropped.
		if (target == null) {
			return;
		}
		buglyReporter.appendLog("connect result " + result);
		if (101 == result) {
			// Reloads the configured list, so that forgetting finds the network just added.
			WifiUtil.getInstance().getNetworkId(target);
		}
		// The state goes with the target's first stored password, as kept, or "" if it has none.
		WifiUtil.reportConnectState(activity, target, result, null);
		if (listener != null) {
			if (99 == result) {
				listener.onConnectSuccess(target);
			} else {
				// 101 reaches the listener as 95, the wrong-password reason. 100 passes through
				// unchanged.
				listener.onConnectFailure(target, 101 == result ? 95 : result);
			}
		}
	}

	/**
	 * Ends the attempt once its result is handled; later results are dropped.
	 */
	public synchronized void endAttempt() {
		target = null;
	}

	/**
	 * This only detaches the listener. A running attempt still finishes and is still reported to
	 * the server.
	 */
	public void unregister() {
		listener = null;
	}

	/**
	 * Drops the attempt and this engine; the next getInstance makes a new one.
	 */
	public synchronized void release() {
		target = null;
		// This takes the same lock as getInstance, so a concurrent getInstance sees either the old
		// engine or null.
		synchronized (ConnectEngine.class) {
			instance = null;
		}
	}
}
