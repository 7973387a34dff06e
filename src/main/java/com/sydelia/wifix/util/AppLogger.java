/*
 * Decides whether each debug, info or error call reaches Android's Log, by a numeric level that is
 * resolved again before every call. The level comes from the first source that yields a number:
 * the key "loglevel" in a properties file at the external storage root, then the "loglevel"
 * meta-data entry of the application, then defaultLevel if setEnabled(true) was called, otherwise
 * -1. The file and the meta-data are cached once read. setContext must run first for the meta-data
 * source to be consulted at all. Every message that gets through is prefixed with the class,
 * method and line of the code that called the logger.
 */
package com.sydelia.wifix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * 日志控制工具。
 * 支持两种方式配置日志级别，一是通过外部存储根目录下的lj_log_config.properties配置，另外一种是通过AndroidManifest.xml中application标签下的meta-data配置。
 * 前者优先级高于后者。
 */
public class AppLogger {

	/**
	 * Used only for the manifest meta-data lookup; while it is null that source yields nothing and
	 * the chain moves on to the enabled fallback.
	 */
	private static Context appContext;
	/**
	 * Consulted only when neither the file nor the meta-data gives a numeric level.
	 */
	private static boolean enabled = false;
	/**
	 * The level is how much is logged: error needs 1 or more, info 2, debug 4; -1 turns logging
	 * off.
	 */
	private static int logLevel = -1;
	/**
	 * Log.INFO is 4, so when the enabled fallback applies, debug, info and error all pass.
	 */
	private static int defaultLevel = Log.INFO;
	/**
	 * Set only after the file has been parsed; until then every log call checks the storage state
	 * and tries to read the file again.
	 */
	private static boolean configLoaded = false;
	/**
	 * Set once a meta-data bundle was read, even without the key; a missing key is then cached as
	 * a null metaLogLevel and is not looked up again.
	 */
	private static boolean metaLoaded = false;

	private static Properties properties;
	private static String metaLogLevel;
	private static boolean includeCaller = true;

	private static String defaultTag = "WIFIX";
	public static String TAG_PREFIX = "WIFIX_";

	public static void debug(String msg) {
		debug(defaultTag, msg);
	}

	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable th) {
		// The level is resolved again before each call, so a setEnabled change takes effect at the
		// next log call whenever no file or meta-data level applies.
		refreshLevel();
		if (logLevel >= 4) {
			Log.d(tag, withCaller(msg), th);
		}
	}

	public static void info(String msg) {
		info(defaultTag, msg);
	}

	public static void info(String tag, String msg) {
		info(tag, msg, null);
	}

	public static void info(String tag, String msg, Throwable th) {
		refreshLevel();
		if (logLevel >= 2) {
			Log.i(tag, withCaller(msg), th);
		}
	}

	public static void error(String msg) {
		error(defaultTag, msg);
	}

	public static void error(String tag, String msg) {
		error(tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable th) {
		refreshLevel();
		if (logLevel >= 1) {
			Log.e(tag, withCaller(msg), th);
		}
	}

	/**
	 * Sets the level from the first source that yields a number, in this order: file, then
	 * meta-data, then the enabled fallback.
	 */
	private static void refreshLevel() {
		if (!loadPropertiesLevel()) {
			if (!loadMetaLevel()) {
				if (!applyDefaultLevel()) {
					logLevel = -1;
				}
			}
		}
	}

	private static boolean applyDefaultLevel() {
		if (enabled) {
			logLevel = defaultLevel;
		} else {
			logLevel = -1;
		}
		return enabled;
	}

	private static boolean loadMetaLevel() {
		if (!metaLoaded) {
			metaLogLevel = readMetaData("loglevel");
		}
		if (metaLogLevel != null) {
			// A value that is not a number sets no level.
			Integer level;
			try {
				level = Integer.valueOf(metaLogLevel);
			} catch (NumberFormatException e) {
				return false;
			}
			// Clamps to the range -1..4: "9" becomes 4 and "-5" becomes -1; 0 passes nothing, like
			// -1, and 3 passes info and error, like 2.
			level = level > 4 ? 4 : level;
			level = level < -1 ? -1 : level;
			logLevel = level;
			return true;
		}
		return false;
	}

	private static boolean loadPropertiesLevel() {
		if (!configLoaded) {
			properties = loadPropertiesFile();
		}
		if (properties != null) {
			String lvStr = properties.getProperty("loglevel");
			if (lvStr != null) {
				Integer level;
				try {
					level = Integer.valueOf(lvStr);
				} catch (NumberFormatException e) {
					// A non-numeric file value disables nothing; it returns false so the meta-data
					// is tried next.
					return false;
				}
				// Same clamp to -1..4 as the meta-data value, so the file can switch logging off
				// with any value below 1.
				level = level > 4 ? 4 : level;
				level = level < -1 ? -1 : level;
				logLevel = level;
				return true;
			}
		}
		return false;
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	private static Properties loadPropertiesFile() {
		Properties properties = null;
		String status = Environment.getExternalStorageState();
		// Without mounted external storage no file is read and null is returned, so the meta-data
		// source decides.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			String filename = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "lj_log_config.properties";
			File file = new File(filename);
			if (file.exists()) {
				try (FileInputStream in = new FileInputStream(filename)) {
					BufferedInputStream bin = new BufferedInputStream(in);
					Properties loaded = new Properties();
					loaded.load(bin);
					// Reached only after a successful parse; if the file is missing or the read
					// throws, the exception is printed and null comes back.
					configLoaded = true;
					properties = loaded;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}

	private static String readMetaData(String key) {
		String rslt = null;
		Context ctx = getContext();
		if (ctx != null) {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo;
			try {
				appInfo = pm.getApplicationInfo(ctx.getPackageName(),
						PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					Object obj = appInfo.metaData.get(key);
					// Only reached when the package's metaData bundle exists; with no context or
					// no bundle the lookup repeats on the next log call.
					metaLoaded = true;
					if (obj != null) {
						rslt = obj.toString();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return rslt;
	}

	public static Context getContext() {
		return appContext;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Prefixes the message with "[Class.method:line]" of the first stack frame whose simple class
	 * name is not "AppLogger".
	 */
	private static String withCaller(String msg) {
		String formattedMsg;
		if (includeCaller) {
			// Frame 0 is withCaller itself, so the loop skips frames whose simple class name is
			// AppLogger and lands on the first outside caller.
			StackTraceElement[] stack = new Throwable().fillInStackTrace()
					.getStackTrace();
			String caller = "<unknown>";
			String lineNum = "<unknown>";
			for (int i = 0; i < stack.length; i++) {
				String clzName = stack[i].getClassName();
				// Keeps only the text after the last dot, so a nested class appears as
				// Outer$Inner.
				clzName = clzName.substring(clzName.lastIndexOf('.') + 1);
				if (!clzName.equals("AppLogger")) {
					caller = clzName + "." + stack[i].getMethodName();
					lineNum = "" + stack[i].getLineNumber();
					break;
				}
			}
			formattedMsg = String.format(Locale.CHINA, "[%s:%s] %s", caller, lineNum, msg);
		} else {
			formattedMsg = msg;
		}
		return formattedMsg;
	}
}
