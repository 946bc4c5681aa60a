package com.lorlarel.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the Alipay app's answer (resultStatus={..};memo={..};result={..}): the result's content
 * before &sign_type must carry a valid RSA sign="..." under PartnerConfig.RSA_ALIPAY_PUBLIC.
 */
public class ResultChecker {
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	public int checkSign() {
		try {
			// The result runs from just after the first "result={" to the last "}" in the whole
			// answer. If any marker used here is missing, substring throws, and the check ends as
			// a failure.
			String result = mContent.substring(mContent.indexOf("result={") + "result={".length(), mContent.lastIndexOf("}"));
			// Only the text before &sign_type= is verified. The sign is read from after &sign=" up
			// to the next quote.
			String signContent = result.substring(0, result.indexOf("&sign_type="));
			int signStart = result.indexOf("&sign=\"") + "&sign=\"".length();
			String sign = result.substring(signStart, result.indexOf("\"", signStart));

			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(pubKey);
			signature.update(signContent.getBytes("UTF-8"));
			if (signature.verify(Base64.decode(sign, Base64.DEFAULT))) {
				return RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (Exception e) {
			BaseHelper.log("ResultChecker", "checkSign " + e);
		}
		// Any exception lands here too, so a bad key, a missing sign or a malformed answer all
		// return RESULT_CHECK_SIGN_FAILED.
		return RESULT_CHECK_SIGN_FAILED;
	}
}
