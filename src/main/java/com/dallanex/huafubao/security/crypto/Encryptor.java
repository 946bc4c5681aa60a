package com.dallanex.huafubao.security.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求报文加密（AES），密钥与话付宝服务端共用
 */
public final class Encryptor {

	private static final byte[] KEY = "dallanexhuafubao".getBytes();

	public byte[] encrypt(byte[] data) throws Exception {
		// PKCS5 padding rounds the output up to the next multiple of 16 bytes, e.g. 20 bytes in
		// gives 32 out and 16 in gives 32.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data);
	}
}
