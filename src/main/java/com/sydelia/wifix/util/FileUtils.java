/*
 * Provides file helpers built around createFile, which makes missing parent directories and an
 * empty file, or accepts a path that is already a directory. writeFile, appendFile and readFile
 * all go through it, so reading a missing path creates an empty file and returns "". If creation
 * fails, the writers throw a checked Exception without declaring it, while readFile returns null.
 * Later I/O errors are printed and swallowed. Text is written with the platform default charset
 * and read back as UTF-8.
 */
package com.sydelia.wifix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileUtils {
	
	public static File createFile(String path) {
		File f = null;
		File file = new File(path);
		// isDirectory is true only for a directory that already exists, so this branch simply
		// returns it.
		if (file.isDirectory()) {
			f = file;
			if (!f.exists()) {
				f.mkdirs();
			}
		} else {
			if (!file.exists()) {
				// Resolving the absolute path first gives even a bare relative name such as
				// "a.txt" a parent to create.
				File parent = file.getAbsoluteFile().getParentFile();
				AppLogger.debug("parentFile:" + parent.getAbsolutePath());
				if (!parent.exists()) {
					parent.mkdirs();
					// Returns null when the parent directory could not be created.
					if (!parent.exists()) {
						return f;
					}
				}
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return f;
				}
			}
			f = file;
		}
		return f;
	}

	public static void writeFile(String path, String data) {
		File file = createFile(path);
		if (file == null) {
			// sneakyThrow throws by itself, so the outer throw never runs; it only tells the
			// compiler that this branch ends.
			throw FileUtils.<RuntimeException>sneakyThrow(new Exception("Create file Failure"));
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// getBytes uses the platform default charset, while readFile decodes as UTF-8.
			out.write(data.getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void appendFile(String path, String data) {
		File file = FileUtils.createFile(path);
		if (file == null) {
			throw FileUtils.<RuntimeException>sneakyThrow(new Exception("Create file Failure"));
		}
		FileOutputStream out = null;
		try {
			// Passing true opens the stream in append mode, so the data goes after the existing
			// contents.
			out = new FileOutputStream(file, true);
			out.write(data.getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String readFile(String path) {
		File file = FileUtils.createFile(path);
		if (file == null) {
			return null;
		}
		FileInputStream ins = null;
		byte[] data = null;
		try {
			ins = new FileInputStream(file);
			// Sizes the buffer from available() and fills it with a single read call.
			data = new byte[ins.available()];
			ins.read(data);
			ins.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String res = null;
		if (null != data) {
			try {
				res = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the checked exception passes through without
		// being wrapped.
		throw (T) thrown;
	}

}
