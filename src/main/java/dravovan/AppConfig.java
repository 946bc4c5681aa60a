/*
 * Holds update and account settings in one lazily created shared instance. The download
 * notification, the success toast, the download thread and the update callback all read from it.
 * The first getInstance call also creates the payment tables through PaymentDb, so any code that
 * has obtained the config has already triggered schema creation.
 */
package dravovan;

import java.util.ArrayList;

public class AppConfig {

	private String fileName;
	private String version;
	private String extraInfo;
	private String appId;
	private int state;
	private String accountName;
	/**
	 * Starts as an empty string, so getDescription returns "" rather than null until it is set;
	 * the other string fields start as null.
	 */
	private String description="";
	private boolean forceUpdate;
	/**
	 * Raw public list that callers change directly; nothing in this class adds to it or reads from
	 * it.
	 */
	public ArrayList items = new ArrayList();
	private static AppConfig instance;

	private String downloadUrl = "http://dlclient.example/download/mobile/danji_jifeng.apk";

	/**
	 * Tables are created only when the instance is first made; later calls return the stored
	 * object without touching the database.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
			initDatabase();
		}
		return instance;
	}

	public static void initDatabase() {
		PaymentDb.createTables();
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
	
	public String getDownloadUrl(){
		return downloadUrl;
	}
	
	public void setDownloadUrl(String downloadUrl){
		this.downloadUrl = downloadUrl;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setState(int state){
		this.state = state;
	}
	public int getState(){
		return state;
	}
}
