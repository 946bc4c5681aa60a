/*
 * Parses the shop's product JSON, an object whose ProductList array holds entries that each carry
 * product fields and SDK package fields, into one of two groupings. getProductMap keys by product
 * and lists the pay types for each. getPayTypeMap keys by pay type and lists its products. The
 * second argument names the field (ChargeType, IsQuickPay or Price) that is copied into extend
 * data and becomes part of the grouping key. Both methods return null for null or very short input
 * and set the shop center's force-refresh flag when the array is empty.
 */
package dravovan;

import com.og.unite.shop.OGSDKShopCenter;
import com.og.unite.shop.bean.OGSDKPayType;
import com.og.unite.shop.bean.OGSDKProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDataParser {

    /**
     * Groups entries by product. The first entry with a given ProductId and extend data creates a
     * key whose list holds its pay type, and later entries with the same pair append their pay
     * type. Example with str2 "Price": entries (A, 6, pkg 1), (A, 6, pkg 2) and (A, 12, pkg 1)
     * give key A/"6.0" with packages 1 and 2, and key A/"12.0" with package 1.
     */
    public static Map getProductMap(String str, String str2) {
        if (str != null) {
            // Anything shorter than "{}" cannot hold a JSON object, so it returns null just like
            // null input.
            if (str.length() >= 2) {
                // Created before parsing, so a failure part-way still returns the entries added so
                // far.
                Map map = new HashMap();
                try {
                    // Throws, and so returns an empty map through the catch, when the text is not
                    // a JSON object or has no ProductList array.
                    JSONArray jSONArray = new JSONObject(str).getJSONArray("ProductList");
                    PayUtils.writeLog("[getDataProduct]jsArray = " + jSONArray.length() + "//str == " + str2);
                    if (jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            // Fresh objects for each entry; when the entry matches an existing
                            // key, this product is discarded and only its pay type is kept.
                            OGSDKProduct mTempProduct = new OGSDKProduct();
                            OGSDKPayType mTempPayType = new OGSDKPayType();
                            // Each required getter throws when its key is missing or has the wrong
                            // type, which ends the whole loop, not just this entry.
                            String ProductId = jSONArray.getJSONObject(i).getString("ProductId");
                            String ProductName = jSONArray.getJSONObject(i).getString("ProductName");
                            String ProductDesc = jSONArray.getJSONObject(i).getString("ProductDesc");
                            String ProductDetails = jSONArray.getJSONObject(i).getString("ProductDetails");
                            String ProductQuick = jSONArray.getJSONObject(i).getString("ProductQuick");
                            int ProductIndex = jSONArray.getJSONObject(i).getInt("ProductIndex");
                            String ProductCustom = jSONArray.getJSONObject(i).getString("ProductCustom");
                            // Read as a double and narrowed to float, so the Price extend data is
                            // the float's string form; for example, 6 becomes "6.0".
                            float Price = (float) jSONArray.getJSONObject(i).getDouble("Price");
                            long ChargeNum = jSONArray.getJSONObject(i).getLong("ChargeNum");
                            int ChargeType = jSONArray.getJSONObject(i).getInt("ChargeType");
                            int IsQuickPay = jSONArray.getJSONObject(i).getInt("IsQuickPay");
                            String ImgUrl = jSONArray.getJSONObject(i).getString("ImgUrl");
                            int SdkPackageId = jSONArray.getJSONObject(i).getInt("SdkPackageId");
                            String SdkPackageKey = jSONArray.getJSONObject(i).getString("SdkPackageKey");
                            String SdkPackageTitle = jSONArray.getJSONObject(i).getString("SdkPackageTitle");
                            String SdkPackageNote = jSONArray.getJSONObject(i).getString("SdkPackageNote");
                            int SdkPackageIndex = jSONArray.getJSONObject(i).getInt("SdkPackageIndex");
                            String SdkPackageImgUrl = jSONArray.getJSONObject(i).getString("SdkPackageImgUrl");
                            // IsSecondConfirm is optional: isNull is true for an absent key or a
                            // JSON null, and both setters are then skipped.
                            if (!jSONArray.getJSONObject(i).isNull("IsSecondConfirm")) {
                                int IsSecondConfirm = jSONArray.getJSONObject(i).getInt("IsSecondConfirm");
                                mTempProduct.setIsSecondConfirm(IsSecondConfirm);
                                mTempPayType.setIsSecondConfirm(IsSecondConfirm);
                            }
                            mTempProduct.setProductId(ProductId);
                            mTempProduct.setProductName(ProductName);
                            mTempProduct.setProductDesc(ProductDesc);
                            mTempProduct.setProductDetails(ProductDetails);
                            mTempProduct.setProductQuick(ProductQuick);
                            mTempProduct.setProductIndex(ProductIndex);
                            mTempProduct.setProductCustom(ProductCustom);
                            mTempProduct.setPrice(Price);
                            mTempProduct.setChargeNum(ChargeNum);
                            mTempProduct.setChargeType(ChargeType);
                            mTempProduct.setIsQuickPay(IsQuickPay);
                            mTempProduct.setImgUrl(ImgUrl);
                            mTempPayType.setSdkPackageId(SdkPackageId);
                            mTempPayType.setSdkPackageKey(SdkPackageKey);
                            mTempPayType.setSdkPackageTitle(SdkPackageTitle);
                            mTempPayType.setSdkPackageNote(SdkPackageNote);
                            mTempPayType.setSdkPackageIndex(SdkPackageIndex);
                            mTempPayType.setSdkPackageImgUrl(SdkPackageImgUrl);
                            // ProductCustom feeds both the product's custom field and the pay
                            // type's PayCustom.
                            mTempPayType.setPayCustom(ProductCustom);
                            // Only these three names set extend data, and findMatchingProduct
                            // compares that value along with ProductId.
                            if (str2.equals("ChargeType")) {
                                mTempProduct.setExtendData(String.valueOf(ChargeType));
                            } else if (str2.equals("IsQuickPay")) {
                                mTempProduct.setExtendData(String.valueOf(IsQuickPay));
                            } else if (str2.equals("Price")) {
                                mTempProduct.setExtendData(String.valueOf(Price));
                            }
                            // Found by scanning the keys, not by hashing this temporary product;
                            // the returned object is the key already stored.
                            OGSDKProduct ogsdkProduct = findMatchingProduct(map, mTempProduct);
                            // Duplicates are not filtered: an exact repeat entry adds a second,
                            // equal pay type to the same list.
                            if (ogsdkProduct == null) {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(mTempPayType);
                                // Starts a new group: this product object becomes the key for all
                                // later entries with the same pair.
                                map.put(mTempProduct, arrayList);
                            } else if (map.get(ogsdkProduct) != null) {
                                ((ArrayList) map.get(ogsdkProduct)).add(mTempPayType);
                            }
                            PayUtils.writeLog("[getDataProduct]for mMap= " + map.size() + "[i]" + i + "///mTempProduct == " + mTempProduct.toString() + "//mTempPayType == " + mTempPayType.toString());
                        }
                    } else {
                        OGSDKShopCenter.getInstance().isForceRefresh = true;
                    }
                    PayUtils.writeLog("[getDataProduct]end mMap= " + map.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }
        return null;
    }

    /**
     * Mirror of getProductMap with the roles swapped: entries are grouped by SdkPackageId plus
     * extend data, and each key lists its products. Example with str2 "ChargeType": (A, pkg 1,
     * type 2) and (B, pkg 1, type 2) share key pkg 1/"2" listing A and B, while (C, pkg 1, type 3)
     * gets its own key.
     */
    public static Map getPayTypeMap(String str, String str2) {
        if (str == null || str.length() < 2) {
            return null;
        } else {
            Map map = new HashMap();
            try {
                // Same input checks, parsing and failure handling as getProductMap.
                JSONArray jSONArray = new JSONObject(str).getJSONArray("ProductList");
                PayUtils.writeLog("[getDataPayType]jsArray = " + jSONArray.length() + "//str == " + str2);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        OGSDKProduct mTempProduct = new OGSDKProduct();
                        OGSDKPayType mTempPayType = new OGSDKPayType();
                        String ProductId = jSONArray.getJSONObject(i).getString("ProductId");
                        String ProductName = jSONArray.getJSONObject(i).getString("ProductName");
                        String ProductDesc = jSONArray.getJSONObject(i).getString("ProductDesc");
                        String ProductDetails = jSONArray.getJSONObject(i).getString("ProductDetails");
                        String ProductQuick = jSONArray.getJSONObject(i).getString("ProductQuick");
                        int ProductIndex = jSONArray.getJSONObject(i).getInt("ProductIndex");
                        String ProductCustom = jSONArray.getJSONObject(i).getString("ProductCustom");
                        float Price = (float) jSONArray.getJSONObject(i).getDouble("Price");
                        long ChargeNum = jSONArray.getJSONObject(i).getLong("ChargeNum");
                        int ChargeType = jSONArray.getJSONObject(i).getInt("ChargeType");
                        int IsQuickPay = jSONArray.getJSONObject(i).getInt("IsQuickPay");
                        String ImgUrl = jSONArray.getJSONObject(i).getString("ImgUrl");
                        int SdkPackageId = jSONArray.getJSONObject(i).getInt("SdkPackageId");
                        String SdkPackageKey = jSONArray.getJSONObject(i).getString("SdkPackageKey");
                        String SdkPackageTitle = jSONArray.getJSONObject(i).getString("SdkPackageTitle");
                        String SdkPackageNote = jSONArray.getJSONObject(i).getString("SdkPackageNote");
                        int SdkPackageIndex = jSONArray.getJSONObject(i).getInt("SdkPackageIndex");
                        String SdkPackageImgUrl = jSONArray.getJSONObject(i).getString("SdkPackageImgUrl");
                        if (!jSONArray.getJSONObject(i).isNull("IsSecondConfirm")) {
                            int IsSecondConfirm = jSONArray.getJSONObject(i).getInt("IsSecondConfirm");
                            mTempProduct.setIsSecondConfirm(IsSecondConfirm);
                            mTempPayType.setIsSecondConfirm(IsSecondConfirm);
                        }
                        mTempProduct.setProductId(ProductId);
                        mTempProduct.setProductName(ProductName);
                        mTempProduct.setProductDesc(ProductDesc);
                        mTempProduct.setProductDetails(ProductDetails);
                        mTempProduct.setProductQuick(ProductQuick);
                        mTempProduct.setProductIndex(ProductIndex);
                        mTempProduct.setProductCustom(ProductCustom);
                        mTempProduct.setPrice(Price);
                        mTempProduct.setChargeNum(ChargeNum);
                        mTempProduct.setChargeType(ChargeType);
                        mTempProduct.setIsQuickPay(IsQuickPay);
                        mTempProduct.setImgUrl(ImgUrl);
                        mTempPayType.setSdkPackageId(SdkPackageId);
                        mTempPayType.setSdkPackageKey(SdkPackageKey);
                        mTempPayType.setSdkPackageTitle(SdkPackageTitle);
                        mTempPayType.setSdkPackageNote(SdkPackageNote);
                        mTempPayType.setSdkPackageIndex(SdkPackageIndex);
                        mTempPayType.setSdkPackageImgUrl(SdkPackageImgUrl);
                        mTempPayType.setPayCustom(ProductCustom);
                        // Here extend data goes on the pay type, so all products in one list share
                        // both SdkPackageId and this field's value.
                        if (str2.equals("ChargeType")) {
                            mTempPayType.setExtendData(String.valueOf(ChargeType));
                        } else if (str2.equals("IsQuickPay")) {
                            mTempPayType.setExtendData(String.valueOf(IsQuickPay));
                        } else if (str2.equals("Price")) {
                            mTempPayType.setExtendData(String.valueOf(Price));
                        }
                        // On a match, this temporary pay type is dropped and only its product is
                        // appended to the existing key's list.
                        OGSDKPayType ogsdkPayType = findMatchingPayType(map, mTempPayType);
                        if (ogsdkPayType == null) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(mTempProduct);
                            map.put(mTempPayType, arrayList);
                        } else {
                            ((ArrayList) map.get(ogsdkPayType)).add(mTempProduct);
                        }
                        PayUtils.writeLog("[getDataPayType]for mMap= " + map.size() + "[i]" + i + "///mTempProduct == " + mTempProduct.toString() + "//mTempPayType == " + mTempPayType.toString());
                    }
                } else {
                    OGSDKShopCenter.getInstance().isForceRefresh = true;
                }
                PayUtils.writeLog("[getDataPayType]end mMap= " + map.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }
    }

    /**
     * Linear scan for a key with the same SdkPackageId and equal extend data. It returns that
     * stored key object, or null for a null or empty map. Keys are added only when no match
     * exists, so at most one key can match.
     */
    private static OGSDKPayType findMatchingPayType(Map map, OGSDKPayType ogsdkPayType) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((OGSDKPayType) entry.getKey()).getSdkPackageId() == ogsdkPayType.getSdkPackageId() && ((OGSDKPayType) entry.getKey()).getExtendData().equals(ogsdkPayType.getExtendData())) {
                return (OGSDKPayType) entry.getKey();
            }
        }
        return null;
    }

    /**
     * The same scan for product keys, matching ProductId and extend data by equals; the caller
     * then extends the list of the key it returns.
     */
    private static OGSDKProduct findMatchingProduct(Map map, OGSDKProduct ogsdkProduct) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((OGSDKProduct) entry.getKey()).getProductId().equals(ogsdkProduct.getProductId()) && ((OGSDKProduct) entry.getKey()).getExtendData().equals(ogsdkProduct.getExtendData())) {
                return (OGSDKProduct) entry.getKey();
            }
        }
        return null;
    }
}
