/*
 * Wraps HttpURLConnection for several tasks: GET and POST requests that return the body as a
 * string, a streamed file download that reports progress to a listener, a length probe, and a
 * reachability check, plus a helper that joins a Map into a query string. Caught failures are
 * logged and turned into an empty string, 0, false or a listener callback instead of being thrown.
 * A body is read only on status 200; any other status leaves the result empty. The constructor
 * stores the context in a static field shared by all instances.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
* 网络连接管理
* */

public class HttpManager {

	private static final String TAG = "HttpManager";
	
	/**
	 * 默认连接超时时间
	 * */
	public static final int TIMEOUT = 10000;
	
	public static Context mContext;
	
	public HttpManager (Context context){
		HttpManager.mContext = context;
	}
	
	/**
	 * get方式连接
	 * */
	public String httpGET(String httpUrl){
		LogUtil.i(TAG, "get请求,请求url = " + httpUrl);
		URL url = null;
		HttpURLConnection conn = null;
		// Stays empty when the URL is malformed, the connection fails, or the status is not 200.
		String response = "";
		try {
			url = new URL(httpUrl);
			conn = (HttpURLConnection) checkConnection(url);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			conn.connect();
			InputStream is = null;
			if (null != conn&&conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
			if (is != null) {
				IOUtil util = new IOUtil();
				response = util.readInputStream(is);
			}
		} catch (MalformedURLException e) {
			Log.i(TAG, "httpGET excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG, "httpGET excetion: " + e);
			e.printStackTrace();
		}
		LogUtil.i(TAG, "get请求,请求url = " + httpUrl + " ,响应结果 = " + response);
		return response;
	}
	
	/**
	 * post方式连接 
	 * url 请求链接 
	 * content连接的内容 
	 * method请求方式
	 * */
	public String httpPost(String httpUrl, String content, String method) {
		LogUtil.i(TAG, "post请求,请求url = " + httpUrl + " ,请求内容 = " + content + " ,请求类型 = " + method);
		URL url = null;
		HttpURLConnection conn = null;
		String response = "";

		InputStream is = null;
		OutputStream os = null;
		try {
			url = new URL(httpUrl);
			conn = (HttpURLConnection) checkConnection(url);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			// Only the value "json" sets a JSON content type; any other value sends the body with
			// no Content-Type set here.
			if (method.equals("json")) {
				conn.setRequestProperty("Content-Type", "application/json");
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// getOutputStream connects implicitly, so no connect() call is needed; writing the
			// body first and then asking for the status sends the request.
			os = conn.getOutputStream();
			// The body is sent as UTF-8 bytes.
			os.write(content.getBytes("utf-8"));
			if (null != conn && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}

			if (is != null) {
				IOUtil util = new IOUtil();
				response = util.readInputStream(is);
			}

		} catch (MalformedURLException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (ProtocolException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} finally {
			// Runs after success and after each caught failure, and is passed both streams even
			// when one was never opened.
			IOUtil.closeIO(is, os);
		}
		LogUtil.i(TAG, "post请求,请求url = " + httpUrl + " ,响应结果 = " + response);
		return response;

	}

	/**
	 * 打开连接（https使用系统默认的证书和主机名校验）
	 * */
	private static HttpURLConnection checkConnection(URL url) throws IOException {
		HttpURLConnection conn;
		conn = (HttpURLConnection) url.openConnection();
		return conn;
	}

	/**
	 * 总长度
	 * url 下载链接
	 * */
	public int totalLength (String url){
		// Stays 0 on failure; getContentLength returns -1 when the server sends no length. No
		// timeouts are set here, so the platform defaults apply.
		int totalLength = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) checkConnection(new URL(url));
			connection.connect();
			totalLength = connection.getContentLength();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return totalLength;
	}
	
	/**
	 * 下载
	 * filePath 下载文件存储本地路径
	 * urlPath 下载链接
	 * downloadFileListener 下载文件监听
	 * */
	public void downloadFile (String filePath, String urlPath, DownloadFileListener downloadFileListener) {
		// An empty path reports an exception callback with a null argument and opens no
		// connection.
		if (IsEmpty.isEmpty(filePath)){
			downloadFileListener.downloadExection(null);
			return;
		}

        InputStream is = null;
        OutputStream os = null;
        try {
			HttpURLConnection connection = (HttpURLConnection) checkConnection(new URL(urlPath));
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.connect();
			int totalLength = connection.getContentLength();
			// The total is reported before the status check, so the listener gets it even for a
			// non-200 response.
			downloadFileListener.totalLength(totalLength);
			if (null != connection && connection.getResponseCode() == 200) {
				is = connection.getInputStream();
			}
			if (null != is){
				os = new FileOutputStream(filePath);
				int len = 0;
	            byte[] buff = new byte[1024];
	            int downloadLength = 0;
	            // Reads in chunks of up to 1024 bytes, writing each chunk before the running count
	            // is updated.
	            while ((len = is.read(buff)) != -1) {
	                os.write(buff, 0, len);
	                downloadLength += len;
	                // Progress is reported only while the count stays within the total, so a total
	                // of -1 sends no intermediate updates. With a total of 3000, the counts 1024,
	                // 2048 and 3000 are each reported.
	                if (downloadLength <= totalLength){
	                	downloadFileListener.downloadLength(downloadLength, totalLength);
	                }
	            }
			}
			// Reached whenever no exception occurred, including when a non-200 status meant no
			// file was written.
			downloadFileListener.downloadLength(totalLength, totalLength);
			downloadFileListener.downloadFinish();
		} catch (MalformedURLException e) {
			downloadFileListener.downloadExection(e);
			e.printStackTrace();
		} catch (IOException e) {
			downloadFileListener.downloadExection(e);
			e.printStackTrace();
		} finally {
			IOUtil.closeIO(is, os);
		}
	}
	
	/**
	 * Map拼接成字符串
	 * */
	public static String getParams(Map<String, String> paramValues) {
		StringBuilder sb = new StringBuilder();
		// Keys and values are appended as they are, without URL encoding, in the map's iteration
		// order. For example, {a=1, b=2} builds "a=1&b=2&".
		for (Map.Entry<String, String> map : paramValues.entrySet()) {
			String key = map.getKey();
			String value = map.getValue();
			sb.append(key).append("=");
			sb.append(value).append("&");
		}
		// An empty map returns "" here, so the substring below never gets a negative end.
		if (sb.length() == 0) {
			return "";
		}
		// Cuts the trailing "&", turning "a=1&b=2&" into "a=1&b=2".
		return sb.substring(0, sb.length() - 1);
	}
	
	/**
	 * 校验链接是否可用
	 * */
	public static boolean checkURL(String urlStr) {
		 boolean flag = false;
		 HttpURLConnection urlconnection = null; 
		 try {
			URL url = new URL(urlStr);
			urlconnection = (HttpURLConnection) checkConnection(url);
			// Uses a 3-second connect timeout. getResponseCode connects implicitly and sends a
			// GET, and any exception, including a malformed URL, leaves the result false.
			urlconnection.setConnectTimeout(3000);
			if (urlconnection.getResponseCode() == 200) {
				flag = true;
			}
		} catch (Exception e) {
			Log.i(TAG, "checkURL excetion: " + e);
			e.printStackTrace();
		}
		 return flag;
	}

}
