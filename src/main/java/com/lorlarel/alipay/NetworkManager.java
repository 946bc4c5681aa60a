package com.lorlarel.alipay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import dravovan.HttpPostTask;
import dravovan.NetworkHostnameVerifier;

/** The HTTP of the Alipay helpers: the plugin's update check and its download. */
public class NetworkManager {
	static final String TAG = "NetworkManager";
	/**
	 * Both timeouts are in milliseconds: 30000 is 30 seconds.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;

	HttpURLConnection openConnection(String strUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		// Only HTTPS connections get the hostname verifier; plain HTTP has none to set.
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new NetworkHostnameVerifier(this));
		}
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	/** Posts strReqData (form-encoded) to strUrl; the answer's text, or null on failure. */
	public String sendAndWaitResponse(String strReqData, String strUrl) {
		try {
			HttpURLConnection conn = openConnection(strUrl);
			conn.setDoOutput(true);
			// The caller must form-encode strReqData. It is written unchanged as UTF-8 bytes.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(strReqData.getBytes("UTF-8"));
			os.close();
			return HttpPostTask.readStream(conn.getInputStream());
		} catch (IOException e) {
			BaseHelper.log(TAG, "sendAndWaitResponse " + e);
			return null;
		}
	}

	public boolean urlDownloadToFile(String strUrl, String path) {
		try {
			return saveToFile(openConnection(strUrl).getInputStream(), path);
		} catch (IOException e) {
			BaseHelper.log(TAG, "urlDownloadToFile " + e);
			return false;
		}
	}

	static boolean saveToFile(InputStream is, String path) throws IOException {
		// An existing file at path is truncated.
		FileOutputStream fos = new FileOutputStream(path);
		byte[] buffer = new byte[1024];
		int len;
		// read returns -1 at the end. A buffer of 1024 bytes never reads 0, so the loop ends only
		// at the end of the stream.
		while ((len = is.read(buffer)) > 0) {
			fos.write(buffer, 0, len);
		}
		fos.close();
		is.close();
		// Always true; any failure surfaces as IOException instead.
		return true;
	}
}
