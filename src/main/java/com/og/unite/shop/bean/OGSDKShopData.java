/*
 * Holds one shop response: the raw JSON text, its parsed status and info, and two maps. setData
 * first resets everything, stores the raw text and then parses it. It also pushes the IsRefresh
 * and CacheSec values into the OGSDKShopCenter singleton, which controls when the next fetch
 * happens. Lookups by product id or pay type re-parse the stored raw JSON through
 * ProductDataParser on each call.
 */
package com.og.unite.shop.bean;

import com.og.unite.shop.OGSDKShopCenter;

import java.util.HashMap;
import java.util.Map;

import dravovan.ProductDataParser;
import dravovan.PayUtils;

import org.json.JSONObject;

public class OGSDKShopData {
	/**
	 * These values, 1 to 4, differ from the OGSDKShopConfig codes that the status field starts
	 * with and that setData compares against.
	 */
	public static final int STATUS_INIT = 0x01;
	public static final int STATUS_SUCCESS = 0x02;
	public static final int STATUS_FAILURE = 0x03;
	public static final int STATUS_TIMEOUT = 0x04;
	
	public int status = OGSDKShopConfig.STATUS_INIT;
	public String info = "";
	/**
	 * setData clears these maps but does not fill them; they gain entries only through the
	 * setters.
	 */
	public Map paymap = new HashMap();
	public Map pidmap = new HashMap();
	public String resultJson="";
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	
	public Map getPaymap() {
		return paymap;
	}

	public void setPaymap(Map paymap) {
		this.paymap = paymap;
		PayUtils.writeLog("OGSDKShopData[setPaymap]paymap。size = "+(paymap != null?paymap.size():-2));
	}
	

	public Map getPidmap() {
		return pidmap;
	}

	public void setPidmap(Map pidmap) {
		this.pidmap = pidmap;
		PayUtils.writeLog("OGSDKShopData[setPidmap]pidmap。size = "+(pidmap != null?pidmap.size():-3));
	}

	public String getResultJson() {
		return resultJson;
	}
	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}
	
	

	public Map getMapByProduct(String payId){
		Map mMap = null;
		// A null or blank id returns null without parsing.
		if(payId == null || payId.trim().length() == 0){
			return mMap;
		}
		mMap = ProductDataParser.getProductMap(getResultJson(), payId);
		PayUtils.writeLog("OGSDKShopData[getMapByProduct]mMap。size = "+(mMap != null?mMap.size():-2)+"//unitest== "+payId);
		return mMap;
	}
	public Map getMapByPayType(String payType){
		Map mMap = null;
		if(payType == null || payType.trim().length() == 0)return mMap;
		mMap = ProductDataParser.getPayTypeMap(getResultJson(), payType);
		PayUtils.writeLog("OGSDKShopData[getMapByPayType]mMap。size = "+(mMap != null?mMap.size():-3)+"//unitest== "+payType);
		return mMap;
	}
	
	
	
	/**
	 * The maps are cleared in place, so any map reference obtained earlier from a getter is
	 * emptied too.
	 */
	private void cleanData() {
		status = OGSDKShopConfig.STATUS_INIT;
		info = "";
		resultJson = "";
		if(paymap != null){
			paymap.clear();
		}else{
			paymap = new HashMap();
		}
		if(pidmap != null){
			pidmap.clear();
		}else{
			pidmap = new HashMap();
		}
	}

	/**
	 * resultJson is stored before parsing, so text that is not JSON is still kept. In that case
	 * status stays OGSDKShopConfig.STATUS_INIT and info stays "".
	 */
	public void setData(String msg) {
		try {
			cleanData();
			setResultJson(msg);
			PayUtils.writeLog("OGSDKShopData[setData]resultJson = "+msg);
			JSONObject js;
			js = new JSONObject(msg);
			int status = js.getInt("Status");
			setStatus(status);
			// Info, IsRefresh and CacheSec are read in that order, and a missing key throws into
			// the catch. If only CacheSec is missing, status and isForceRefresh are already
			// changed. Example: Status 1, IsRefresh 0, CacheSec 600 gives isForceRefresh false and
			// resreshShopTime 600,000.
			if(status < 5){
				String Info = js.getString("Info");
				int isRefresh = js.getInt("IsRefresh");
				OGSDKShopCenter.getInstance().isForceRefresh = isRefresh == 1? true:false;
				long cacheSec = js.getLong("CacheSec");
				OGSDKShopCenter.getInstance().resreshShopTime = cacheSec*1000;
				setInfo(Info);
			}else{
				// Status 5 and above carries no Info. 1004 gets the timeout text, and any other
				// value, such as the 1005 that OGSDKShopCenter builds locally, gets the generic
				// error text.
				if(status == OGSDKShopConfig.STATUS_TIMEOUT){
					setInfo("连接超时");
				}else{
					setInfo("异常");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
