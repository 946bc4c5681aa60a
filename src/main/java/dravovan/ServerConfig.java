package dravovan;

/**
 * Server addresses and switches; OGSdkThran.loadModle sets the addresses from res/drawable/pro.
 */
public class ServerConfig {
	public static String chargeUrl = "";
	public static String orderUrl = "";
	public static String changePasswordUrl = "";
	public static String bindingUrl = "";
	public static String shopListUrl = "";
	public static String payTypeListUrl = "";
	public static String productListUrl = "";
	public static String filterKeyUrl = "";
	public static String sendSmsUrl = "";
	public static String updateUrl = "";
	public static String noLoadingUrl = "";
	public static String payTypes = "";
	public static String sdkPackageKeys = "";
	/**
	 * These flags are kept as strings and default to "0" until loaded.
	 */
	public static String isZip = "0";
	public static String shopMode = "0";
}
