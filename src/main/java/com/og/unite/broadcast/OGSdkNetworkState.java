package com.og.unite.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.og.unite.main.OGSdkThran;

import dravovan.PayUtils;

public class OGSdkNetworkState extends BroadcastReceiver {
	/**
	 * record the app network whether disconnected
	 */
	private boolean disconnected = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored until OGSdkThran.mApp is set.
		if(OGSdkThran.mApp == null){
			return;
		}
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (PayUtils.getNetworkState() > 0) {
				if (disconnected) {
					disconnected = false;
				}
			}else {
				disconnected = true;
			}
		}
		// This branch runs only while debugging is on. Turning Wi-Fi off switches debugging off;
		// any other Wi-Fi state saves the MAC address.
		if (PayUtils.debugEnabled && intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			int stats = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_DISABLED);
			if ((stats == WifiManager.WIFI_STATE_DISABLED)) {
				PayUtils.debugEnabled = false;				
			}else {
				PayUtils.saveMacAddress();
			}
		}
	}
}
