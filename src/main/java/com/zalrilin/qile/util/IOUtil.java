/*
 * Reads an input stream or a file fully into a String, copies an input stream into a named file,
 * and closes stream pairs. Each copy goes through a 1024-byte buffer until read returns -1. The
 * read methods return an empty string when there is nothing to read or an IOException occurs, and
 * writeFile reports failure as false; exceptions are printed, not thrown.
 */
package com.zalrilin.qile.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
	private static final String TAG = "IOUtil";
	
	/**
	 * 把InputStream转换成String
	 * 
	 * @param in
	 * @return
	 */
	public String readInputStream(InputStream in) {
		String str = "";
		if (in == null) {
			return str;
		}
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			byte[] data = bos.toByteArray();
			// Bytes are decoded with the platform default charset.
			str = new String(data);
		} catch (IOException e) {
			LogUtil.i(TAG, "readInputStream excetion: " + e);
			e.printStackTrace();
		} finally {
			// The caller's stream is closed here as well, so it cannot be read again after this
			// call.
			closeIO(in, bos);
		}
		return str;
	}

	/**
	 * 读取文件内容
	 * 
	 * @param file
	 * @return
	 */
	public String readFile(File file) {
		String str = "";
		// A missing file gives an empty string, the same as an empty file or a failed read.
		if (!file.exists()) {
			return str;
		}
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;
		try {
			fis = new FileInputStream(file);
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			byte[] data = bos.toByteArray();
			str = new String(data);
		} catch (FileNotFoundException e) {
			LogUtil.i(TAG, "readFile excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.i(TAG, "readFile excetion: " + e);
			e.printStackTrace();
		} finally {
			closeIO(fis, bos);
		}
		return str;
	}

	/**
	 * 把读取到的InputStream写入文件
	 * 
	 * @param in
	 * @param fileName
	 * @return
	 */
	public boolean writeFile(InputStream in, String fileName) {
		// A null stream or an empty name returns false before any file is opened.
		if (in == null || IsEmpty.isEmpty(fileName)) {
			return false;
		}
		boolean suc = true;
		File file = new File(fileName);
		try {
			BufferedOutputStream fos = new BufferedOutputStream(
					new FileOutputStream(file));
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			// The flush inside closeIO pushes the last buffered bytes into the file.
			closeIO(in, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			suc = false;
		} catch (IOException e) {
			e.printStackTrace();
			suc = false;
		}
		return suc;
	}

	/**
	 * Output is flushed and closed before input; either argument may be null, and an IOException
	 * is printed and swallowed.
	 */
	public static void closeIO(InputStream in, OutputStream out) {
		try {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
