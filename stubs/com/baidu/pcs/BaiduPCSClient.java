/*
 * Stand-in for the Baidu PCS (cloud storage) SDK's client (com.baidu.pcs). Not the real SDK: the
 * user's cloud space is a folder on this machine (java.io.tmpdir/baidupcs/<access token>).
 */
package com.baidu.pcs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BaiduPCSClient {
	private final File space;

	public BaiduPCSClient(String accessToken) {
		space = new File(System.getProperty("java.io.tmpdir"), "baidupcs/" + accessToken);
	}

	/** Copies a local file into the cloud space; 0 when done, else an error code. */
	public int uploadFile(String localPath, String remotePath, BaiduPCSStatusListener listener) {
		File from = new File(localPath), to = new File(space, remotePath);
		if (!from.isFile()) return 1;
		try {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return 2;
		}
		listener.onProgress(to.length(), from.length());
		return 0;
	}
}
