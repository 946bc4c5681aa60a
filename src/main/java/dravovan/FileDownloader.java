/*
 * Downloads a URL into a file with an HTTP GET. It checks free space first, unwraps gzip bodies,
 * reports progress to a DownloadCallback and throws on any failure. The static cancelled flag is
 * reset at the start of each call. When the flag is set, it stops the copy loop and turns the
 * result into an exception. Because it is static, every download in the process shares it.
 */
package dravovan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class FileDownloader {

	private static boolean cancelled;

	/**
	 * Returns the read counter, which ends at the byte count minus one; onComplete is called only
	 * when that matches the Content-Length.
	 */
	public static long download(String urlString, File file, boolean append,
			boolean toSdCard, DownloadCallback callback)
			throws Exception {

		cancelled = false;
		long startAt = 0;
		long offset = 0;
		long read = -1;
		long length = 0;

		HttpGet get = new HttpGet(urlString);
		if (startAt > 0) {
			get.addHeader("RANGE", "bytes=" + startAt + "-");
		}

		HttpParams httpParams = new BasicHttpParams();
		// Connection setup may take 10 s, and each socket read may wait up to 40 s, before the
		// client times out.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);
		HttpClient client = new DefaultHttpClient(httpParams);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpResponse httpResp = client.execute(get);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				is = httpResp.getEntity().getContent();
				length = httpResp.getEntity().getContentLength();

				// A missing or zero Content-Length (getContentLength gives -1 or 0) fails both
				// checks, so nothing is written. For internal storage, 16 × 1048576 = 16777216
				// bytes are kept free, so a 10 MiB file needs more than 26 MiB free.
				boolean hasSpace = toSdCard ? length > 0
						&& length < PayUtils.getAvailableSdSize() : length > 0
						&& length < (PayUtils.getFreeDataSize() - 16 * 1048576);
				// 存储空间不足就不下载了
				if (hasSpace) {
					// 检查GZIP
					Header header = httpResp
							.getFirstHeader(HTTP.CONTENT_ENCODING);
					if (null != header
							&& header.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}

					fos = new FileOutputStream(file, append);
					byte[] buffer = new byte[8 * 1024];
					int len;
					while (((len = is.read(buffer)) > 0) && !cancelled) {
						fos.write(buffer, 0, len);
						// Flushing after each chunk keeps the file on disk in step with the
						// progress reported.
						fos.flush();
						read += len;
						if (callback != null) {
							// Example: with a length of 100000, after the first 8192-byte chunk
							// read is 8191, so the callback gets 8191*100/100000 = 8.
							callback.onProgress((int) (read * 100 / length));
						}
					}
				}
			}
		} finally {
			// Both streams are closed even when the request or a write throws.
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		}

		if (cancelled) {
			throw new Exception("Download file fail: timeout!");
		}

		// read is still -1 when the status was not 200, space was short or the body was empty; a
		// positive length points to the space check.
		if (read < 0) {
			if (length > 0) {
				throw new Exception("Download file fail: " + urlString + "没有空间");
			} else {
				throw new Exception("Download file fail: " + urlString);
			}
		}
		// read started at -1, so a complete file ends at length - 1
		if (read != length - 1) {
			throw new Exception("Download file fail: " + urlString + "大小不同");
		}
		if (callback != null) {
			callback.onComplete();
		}
		return read;
	}

}
