package com.og.unite.charge.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.alipay.android.app.IAlixPay;
import com.lorlarel.alipay.MobileSecurePayHelper;
import com.lorlarel.alipay.PartnerConfig;
import com.og.unite.SdkTestBase;
import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.charge.OGSdkPayCenter;

import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dravovan.ApkUpdateTask;
import dravovan.ChargeHub;
import dravovan.ThirdInstanceFactory;

/** Job 6, the alipay channel: AliPayThird, the com.lorlarel.alipay helpers and the Alipay service. */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest extends SdkTestBase {
	/**
	 * T7 is the out_trade_no that extractOrderId and the answer checks must find.
	 */
	static final String ORDER = "out_trade_no=\"T7\"&subject=\"gold\"";
	final List<String> results = new ArrayList<>();
	/**
	 * Each result is stored as "code json", so the checks match on the code prefix.
	 */
	final OGSdkIPayCenter callback = (code, json) -> results.add(code + " " + json);
	KeyPair alipay;

	@Before
	public void keys() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit RSA pair for each test plays Alipay's signing key.
		gen.initialize(1024);
		alipay = gen.generateKeyPair();
		// The service's answer is static. Resetting it to unpaid keeps an earlier test's paid key
		// from leaking in.
		IAlixPay.Stub.answerPaid(null);
	}

	AliPayThird module() {
		return (AliPayThird) ThirdInstanceFactory.getThirdInstance(activity, "alipay");
	}

	/** The host's part: the Alipay app installed, its service bound to the pay intent. */
	void installAlipay(IAlixPay.Stub service) {
		PackageInfo info = new PackageInfo();
		info.packageName = PartnerConfig.ALIPAY_PACKAGE;
		// The installed package makes the app count as present. Binding to its service component
		// yields the given stub.
		shadowOf(activity.getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(info.packageName, "AlixPayService"), service);
	}

	String pay() throws Exception {
		results.clear();
		OGSdkPayCenter.getInstance().pay(activity, 1, "alice", "gold", "g1", "ext", callback);
		await(() -> results.size() == 1);
		return results.get(0);
	}

	@Test
	public void payFromTheOrderAnswerToTheGame() throws Exception {
		assertTrue(pay().startsWith("26 ")); // no Alipay app
		installAlipay(new IAlixPay.Stub());
		assertTrue(pay().startsWith("3 ")); // it answers unpaid
		IAlixPay.Stub.answerPaid(alipay.getPrivate());
		assertTrue(pay().startsWith("3 ")); // paid, but the shipped config holds no Alipay key
		// The config now holds the generated public key, so a signed paid answer verifies.
		module().init(new JSONObject().put("alipayKey", encode(alipay.getPublic().getEncoded()))
				.put("alipayName", "").toString());
		String paid = pay();
		assertTrue(paid, paid.startsWith("0 "));
		// The thranorder in the success JSON must be an order the server made.
		assertTrue(paid, server.orders().containsKey(new JSONObject(paid.substring(2)).getString("thranorder")));
	}

	/** Without the Alipay app, a plugin APK at hand is offered for install. */
	@Test
	public void pluginInstallPath() throws Exception {
		String apk = activity.getCacheDir() + "/temp.apk";
		// An empty file is enough, because the task only needs the path.
		new FileOutputStream(apk).close();
		MobileSecurePayHelper helper = new MobileSecurePayHelper(activity);
		// run() is called directly. The dialog it posts shows only after the main looper is idled.
		new ApkUpdateTask(helper, apk).run();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void buildSignedOrderQuotesTheEncodedSign() throws Exception {
		List<String> given = new ArrayList<>();
		installAlipay(new IAlixPay.Stub() {
			public String Pay(String info) throws android.os.RemoteException {
				given.add(info);
				return super.Pay(info);
			}
		});
		// Sets the hub's user, product and callback first, because the result checked below
		// arrives at this callback.
		hub();
		module().onUserName(new JSONObject().put("statement", "S1")
				.put("thirdStatement", ORDER + "&sign_type=\"RSA\"&sign=ab+c/d=").toString());
		await(() -> results.size() == 1);
		// sign moves before sign_type and is quoted and URL-encoded, e.g. "ab+c/d=" gives
		// "ab%2Bc%2Fd%3D".
		assertEquals(ORDER + "&sign=\"ab%2Bc%2Fd%3D\"&sign_type=\"RSA\"", given.get(0));
		// The base stub answers unpaid, which gives 3.
		assertTrue(results.get(0).startsWith("3 "));
	}

	@Test
	public void extractOrderId() {
		// out_trade_no is read from inside result={...} with its quotes stripped. Null input gives
		// null.
		assertEquals("T7", AliPayThird.extractOrderId("resultStatus={9000};memo={};result={partner=\"p\"&" + ORDER + "}"));
		assertEquals(null, AliPayThird.extractOrderId(null));
	}

	@Test
	public void resultStatusDecidesOnlyWithAGoodSign() throws Exception {
		// This is a static key, so verification checks against the generated pair.
		PartnerConfig.RSA_ALIPAY_PUBLIC = encode(alipay.getPublic().getEncoded());
		// The cases are: null, empty, a status with no result, a good sign with status 4000,
		// content changed from T7 to T8 after signing, and a fully good answer. Only the last
		// pays.
		String[] answers = {null, "", "resultStatus={9000}", answer("4000", ORDER, alipay.getPrivate()),
				answer("9000", ORDER, alipay.getPrivate()).replace("T7", "T8"), answer("9000", ORDER, alipay.getPrivate())};
		String[] codes = {"3", "3", "3", "3", "3", "0"};
		hub();
		for (int i = 0; i < answers.length; i++) {
			results.clear();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = answers[i];
			AliPayThird.getHandler(module()).sendMessage(msg);
			await(() -> results.size() == 1);
			assertEquals(answers[i], codes[i], results.get(0).split(" ")[0]);
		}
		// After the loop, results holds only the last, paid case.
		assertTrue(results.get(0).contains("\"thranorder\":\"T7\""));
	}

	void hub() {
		ChargeHub.getInstance(activity).setParameters("alice", "gold", "g1", "", OGSdkPayCenter.getInstance(), callback);
	}

	static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/** The Alipay app's answer: content and its SHA1withRSA sign in result={...}. */
	static String answer(String status, String content, PrivateKey key) throws Exception {
		// Only the content is signed, so sign_type and sign are appended after signing.
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(key);
		s.update(content.getBytes("UTF-8"));
		return "resultStatus={" + status + "};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + encode(s.sign()) + "\"}";
	}
}
