package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.og.unite.shop.OGSDKShopCenter;
import com.og.unite.shop.bean.OGSDKPayType;
import com.og.unite.shop.bean.OGSDKProduct;
import com.og.unite.shop.bean.OGSDKShopConfig;
import com.og.unite.shop.bean.OGSDKShopData;

import dravovan.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the shop list, its grouping (ProductDataParser) and OGSDKShopData's status handling. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends SdkTestBase {
	/**
	 * Every test's callback appends here, and the awaits wait for exactly one answer.
	 */
	final List<OGSDKShopData> answers = new ArrayList<>();

	@Test
	public void shopListGroupedByProductAndByPayType() throws Exception {
		OGSDKShopCenter.getInstance().getShopList(activity, "alice", "", answers::add);
		await(() -> answers.size() == 1);
		OGSDKShopData data = answers.get(0);
		assertEquals(1, data.getStatus());
		assertEquals("3 products", data.getInfo());

		Map<String, String> byProduct = new TreeMap<>();
		// Keys are products and values are lists of their pay types. The TreeMap sorts by
		// "id@price", so the asserted string doesn't depend on the returned map's order.
		for (Map.Entry<?, ?> e : ((Map<?, ?>) data.getMapByProduct("Price")).entrySet()) {
			StringBuilder keys = new StringBuilder();
			for (Object p : (List<?>) e.getValue()) {
				// The key and image path run together, e.g. "ALIPAY" + "/img/alipay.png" gives
				// "ALIPAY/img/alipay.png".
				keys.append(((OGSDKPayType) p).getSdkPackageKey()).append(((OGSDKPayType) p).getSdkPackageImgUrl()).append(' ');
			}
			OGSDKProduct product = (OGSDKProduct) e.getKey();
			byProduct.put(product.getProductId() + "@" + product.getPrice(), keys.toString().trim());
		}
		assertEquals("{p100@2.0=ALIPAY/img/alipay.png SENDSMS/img/sms.png, p500@7.5=ALIPAY/img/alipay.png}", byProduct.toString());

		Map<String, Integer> byPayType = new TreeMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) data.getMapByPayType("ChargeType")).entrySet()) {
			OGSDKPayType t = (OGSDKPayType) e.getKey();
			// The same pay key with different extend data counts as separate groups, so ALIPAY
			// appears twice, once under 1 and once under 2.
			byPayType.put(t.getSdkPackageKey() + "/" + t.getExtendData(), ((List<?>) e.getValue()).size());
		}
		assertEquals("{ALIPAY/1=1, ALIPAY/2=1, SENDSMS/1=1}", byPayType.toString());
		// A field name the products don't carry gives null, not an empty map.
		assertNull(data.getMapByProduct(" "));
	}

	@Test
	public void noShopAddressGivesStatus1005() throws Exception {
		// With an empty shop address the callback is still called once, with status 1005.
		ServerConfig.shopListUrl = "";
		OGSDKShopCenter.getInstance().getShopList(activity, "alice", "", answers::add);
		await(() -> answers.size() == 1);
		assertEquals(1005, answers.get(0).getStatus());
		assertEquals("异常", answers.get(0).getInfo());
	}

	@Test
	public void shopDataStatusHandling() {
		OGSDKShopData data = new OGSDKShopData();
		data.setData("{\"Status\":1004}");
		assertEquals("连接超时", data.getInfo());
		// An answer that can't be parsed resets the status but keeps the raw text.
		data.setData("not json");
		// not the server's success (1)
		assertEquals(OGSDKShopConfig.STATUS_INIT, data.getStatus());
		assertEquals("not json", data.getResultJson());
		data.setData("{\"Status\":2,\"Info\":\"ok\",\"IsRefresh\":0,\"CacheSec\":5}");
		assertEquals("ok", data.getInfo());
		// A CacheSec of 5 seconds becomes 5000 ms on the shop center singleton.
		assertEquals(5000, OGSDKShopCenter.getInstance().resreshShopTime);
	}
}
