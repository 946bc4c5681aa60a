/*
 * Static helpers for an Android app: they read the network type, telephony and device identifiers,
 * package metadata, storage space and version details; wrap DES/CBC encryption with Base64; keep
 * progress dialogs in static fields; and append debug lines to hourly text files on external
 * storage. Platform access goes through either OGSdkThran.mApp or an Activity argument. Many
 * methods catch exceptions and return an empty string or null instead of throwing.
 * getMetaDataValue and saveMacAddress also write values into the AppConfig singleton as a side
 * effect. writeLog is called throughout and does nothing unless logEnabled is true and external
 * storage is mounted.
 */
package dravovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.og.unite.main.OGSdkThran;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PayUtils {
    public static boolean debugEnabled;

    /**
     * Returns 0 when there is no connectivity service, no active network, or a network type other
     * than Wi-Fi or mobile. It returns 1 for Wi-Fi, 2 for a mobile network that
     * isFastMobileNetwork accepts, and 3 for any other mobile network.
     */
    public static int getNetworkState()
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)OGSdkThran.mApp.getSystemService("connectivity");
      if (connectivityManager == null)
        return 0;
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null)
    	  return 0;
      // Cases match by value, so listing default first changes nothing. The TYPE_MOBILE case is
      // empty and leaves the switch to reach the speed check below.
      switch (networkInfo.getType())
      {
      default:
        return 0;
      case ConnectivityManager.TYPE_WIFI:
        return 1;
      case ConnectivityManager.TYPE_MOBILE:
      }

      if (isFastMobileNetwork())
        return 2;
      else
        return 3;
    }

    /**
     * Sorts the current telephony network type into slow (the GPRS, EDGE, CDMA, 1xRTT, iDEN and
     * unknown codes) and fast (the UMTS, EVDO, HSPA-family, LTE and eHRPD codes).
     */
    private static boolean isFastMobileNetwork()
    {
      TelephonyManager telephonyManager = (TelephonyManager)OGSdkThran.mApp.getSystemService("phone");
      boolean flag = false;
      switch (telephonyManager.getNetworkType())
      {
      // A code not listed below is logged and treated as slow, which is the same result as the
      // explicit slow cases.
      default:
        writeLog("[isFastMobileNetwork].getNetworkType=" + telephonyManager.getNetworkType());
        return flag;
      case TelephonyManager.NETWORK_TYPE_UNKNOWN:
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        flag = false;
        break;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_LTE:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        flag = true;
      }

    return flag;
  }

    /**
     * Splits a positive mask into the positions of its set bits, highest first, each followed by
     * ';'. Example: 13 gives i=3 and leaves 5, then i=2 and leaves 1, then i=0, so the result is
     * "3;2;0;". A zero or negative mask gives "".
     */
    public static String encodePowersOfTwo(int mask)
    {
      String str = "";
      while (true)
      {
        if (mask <= 0)
        {
      	  return str;
        }
        // Flooring log2 of the remaining mask gives the index of its highest set bit, and
        // subtracting 2^i clears that bit for the next pass.
        int i = (int)(Math.log(mask) / Math.log(2.0D));
        mask -= (int)Math.pow(2.0D, i);
        str = str + i + ";";
      }
    }

    /**
     * Returns the subscriber ID from TelephonyManager after logging it, with null mapped to "".
     */
    public static String getImsi(Activity activity)
  {
        String str = ((TelephonyManager)activity.getSystemService("phone")).getSubscriberId();
        writeLog("[getImsi].imsi = " + str);
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    /**
     * Same pattern as getImsi, but for the device ID.
     */
    public static String getImei(Activity activity)
    {
        String str = ((TelephonyManager)activity.getSystemService("phone")).getDeviceId();
        writeLog("[getImei].imei = " + str);
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    /**
     * Dismisses the dialog created by showLoading and clears the field, so the next showLoading
     * builds a fresh one. It does nothing when no dialog is held.
     */
    public static void hideLoading()
    {
        if (null != loadingDialog)
        {
        writeLog("[OGSdkPub].hideLoading ");
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }


    /**
     * Reads the whole stream as text in the platform default charset, 1024 chars at a time. The
     * reader is closed once end-of-stream is reached. A null stream returns null rather than "".
     */
    public static String readStream(InputStream inputStream)
      throws IOException
    {
        if (inputStream != null)
        {
          int i;
          StringBuffer stringbuffer = new StringBuffer(1024);
          BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputStream));
          char buffer[] = new char[1024];
          do
          {
                i = bufferedreader.read(buffer);
                if (i == -1)
                {
                    bufferedreader.close();
                    return stringbuffer.toString();
            } 
                else
                {
              stringbuffer.append(String.valueOf(buffer, 0, i));
            }
          }while (true);
        }
        return null;
    }


    /**
     * Encrypts the UTF-8 bytes with DES/CBC/PKCS5Padding, using a key and IV built from the inline
     * arrays, and returns Base64 text. With DEFAULT the output contains line breaks, unlike the
     * NO_WRAP overload below. It returns null for null or empty input and for any exception, which
     * is swallowed without a log line.
     */
    public static String encryptDes(String str)
    {
      String data = null;
      try
      {
        byte[] iv = {};
        byte[] keyBytes = {};
        if (str != null && str.length() > 0)
        {
            byte[] tt = str.getBytes("utf-8");
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher ci = Cipher.getInstance("DES/CBC/PKCS5Padding");
            ci.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] encrypted = ci.doFinal(tt);
            if (encrypted != null)
            {
                data = Base64.encodeToString(encrypted, Base64.DEFAULT);
            }
        }
      }
      catch (Exception e)
      {
      }

      return data;
    }

    /**
     * Reverses the encryption: it decodes Base64, decrypts with DES/CBC/PKCS5Padding using key and
     * IV arrays built in place, and reads the bytes as UTF-8. It returns null for null input or
     * any failure, and a failure is logged together with the input. Text only decrypts if it was
     * produced with the same key and IV bytes.
     */
    public static String decryptDes(String encoded)
    {
	    String data = null;
	    if (encoded != null)
	    {
	      try
	      {
	        byte[] encrypted = Base64.decode(encoded, Base64.NO_WRAP);
	        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(new byte[] {}));
	        IvParameterSpec ivSpec = new IvParameterSpec(new byte[] {});
	        Cipher ci = Cipher.getInstance("DES/CBC/PKCS5Padding");
	        ci.init(Cipher.DECRYPT_MODE, key, ivSpec);
	        byte[] decrypted = ci.doFinal(encrypted);
	        if (decrypted != null)
	        {
	        	data = new String(decrypted, "utf-8");
	        }
	      }
	      catch (Exception e)
	      {
	        PayUtils.writeLog("[OGSdkPub].getDecrypt.err = " + e.toString() + "" + encoded);
	      }
	    }

      return data;
    }

    /**
     * Same cipher as encryptDes(String), but with a key from the caller and NO_WRAP Base64 output.
     * It returns "" rather than null for null or empty input and on failure. A key shorter than
     * eight bytes makes DESKeySpec throw, which ends in the logged "" result.
     */
    public static String encryptDes(String str, byte[] keyBytes)
    {
	    String data = "";
      try
      {
        byte[] iv = {};
        if (keyBytes==null)
        {
            keyBytes= new byte[0];
        }
        if (str != null && str.length() > 0)
        {
            byte[] tt = str.getBytes("utf-8");
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            IvParameterSpec ivSpec=new IvParameterSpec(iv);
            Cipher ci = Cipher.getInstance("DES/CBC/PKCS5Padding");
            ci.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] encrypted=ci.doFinal(tt);
            if (encrypted!=null)
            {
                data = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            }
        }
      }
      catch (Exception e)
      {
    	  PayUtils.writeLog("[OGSdkPub].getEncrypt.err = " + e.toString() + "" + str);
      }

      return data;
    }

    /**
     * The one ProgressDialog owned by showLoading and hideLoading. At most one is referenced at a
     * time.
     */
    private static ProgressDialog loadingDialog;
    /**
     * Shows a ProgressDialog with the given message, replacing any dialog that is already held.
     */
    public static void showLoading(final Activity activity, final String msg)
    {
    try
    {
      if (loadingDialog == null)
      {
        writeLog("[OGSdkPub].showLoading " + "msg= " + msg);
        loadingDialog = new ProgressDialog(activity);
      }
      else
      {
        // The old dialog is dismissed before the field is overwritten; otherwise it would stay on
        // screen with no reference left to dismiss it.
        loadingDialog.dismiss();
        loadingDialog = null;
        loadingDialog = new ProgressDialog(activity);
      }
      loadingDialog.setMessage(msg);
      loadingDialog.show();
    }
    catch (Exception e)
    {
      // When creating or showing the dialog throws, the partly built dialog is dropped so later
      // calls start clean.
      if (null != loadingDialog)
      {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
    }



   /**
    * Returns "" instead of throwing if getPackageName fails.
    */
   public static String getAppPackageName(Activity activity)
   {
        String packageName = "";
        try
        {
            packageName = activity.getPackageName();
        }
        catch (Exception e)
        {
        }
        return packageName;
   }

    /**
     * Returns the manifest meta-data value for key as text via String.valueOf, so numeric or
     * boolean entries come back as strings, or null if the key is absent. It also fills AppConfig
     * with the package name, version code and application label.
     */
    public static String getMetaDataValue(String key)
      {
        String value = null;
        try
        {
          String packageName = OGSdkThran.mApp.getPackageName();
          PackageManager packageManager = OGSdkThran.mApp.getPackageManager();
          // This runs before any lookup, so AppConfig receives the package name even when the
          // later lookups fail.
          AppConfig.getInstance().setVersion(packageName);
          ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
          if (appInfo != null)
          {
            if (appInfo.metaData != null)
            {
              Object metaValue = appInfo.metaData.get(key);
              if (metaValue != null)
                value = String.valueOf(metaValue);
            }
          }
          // If this lookup throws, value may already hold the meta-data result and is still
          // returned, but setState and setAppId are skipped.
          PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
          AppConfig.getInstance().setState(packageInfo.versionCode);
            AppConfig.getInstance().setAppId(packageManager.getApplicationLabel(appInfo).toString());
        }
        catch (Exception e)
        {
          e.printStackTrace();
          writeLog("[getMFInfo].err = " + e.toString());
        }

        return value;
      }

    /**
     * Holds the LoadingDialog from the latest showMessageProgress or showTimedProgress call.
     */
    private static LoadingDialog loadingDialog2;
    /**
     * Creates a LoadingDialog on the application context with the given timeout and listener, sets
     * its text and shows it. Unlike showTimedProgress, it does not dismiss a current dialog first.
     */
    public static void showMessageProgress( String msg, long timeoutMillis, TimeoutListener timeoutListener)
    {

            loadingDialog2 = LoadingDialog.show(OGSdkThran.mApp, true, timeoutMillis, timeoutListener);
            loadingDialog2.setMessage(msg);
            loadingDialog2.show();
    }

    /**
     * Builds an AlertDialog on OGSdkThran.mApp. The title and message are set only when non-null.
     * The positive and neutral buttons are added only when a callback is given, and both route to
     * that same callback through separate listener classes.
     */
    public static void showAlert(String title, String message, final AlertCallback comfirmCallback)
      {
        AlertDialog.Builder dialog = new AlertDialog.Builder(OGSdkThran.mApp);
        if (title != null)
          dialog.setTitle(title);
        if (message != null)
          dialog.setMessage(message);
        if (comfirmCallback != null)
        {
          dialog.setPositiveButton("", new DialogButtonListener(comfirmCallback));
          dialog.setNeutralButton("", new NeutralClickListener(comfirmCallback));
        }
        dialog.show();
      }

    /**
     * Dismisses any current LoadingDialog and then starts a new one by calling onStart directly
     * instead of show.
     */
    public static void showTimedProgress( long delayMillis, TimeoutListener timeoutListener)
    {
      dismissProgress();
      loadingDialog2 = LoadingDialog.show(OGSdkThran.mApp, true, delayMillis, timeoutListener);
      loadingDialog2.onStart();
    }

    /**
     * Delegates to the static LoadingDialog.dismissCurrent; the loadingDialog2 field is left as it
     * is.
     */
    public static void dismissProgress()
    {
        LoadingDialog.dismissCurrent();
    }

    /**
     * Ensures the named file exists in the app directory "sdkAppDir", opened with
     * MODE_WORLD_READABLE, then starts chmod 755 on it. It returns null if file creation throws or
     * the process cannot start.
     */
    public static File createExecutableFile(String fileName)
    {
        File file = null;
		file = OGSdkThran.mApp.getDir("sdkAppDir", Context.MODE_WORLD_READABLE);
        File fileExits = new File(file.getPath() + "/" + fileName);

	if (!fileExits.exists())

	{
		try

		{
                // A false return, which means the file already exists, is not checked; only an
                // exception leads to null.
                fileExits.createNewFile();

        }
		catch (Exception e)
		{
                return null;
            }
        }
                 String program  = "chmod" ; // 命令   
              String mode  = "755" ; // 权限：他人可读，不可写  
              String path=file.getPath() + "/" + fileName;
         // Mode 755 gives the owner read, write and execute, and gives group and others read and
         // execute.
         String command[] = {program, mode, path};   
         ProcessBuilder builder  = new ProcessBuilder(command);   
        try {
			// start() does not wait for chmod to finish and its exit status is not read, so the
			// mode may not yet be applied when the File is returned.
			builder.start();
        }
		catch (Exception e)
		{
			fileExits = null;
        }
        return fileExits;
    }



	/**
	 * Returns the Wi-Fi MAC address only while Wi-Fi is enabled. It returns "" when there is no
	 * WifiManager, Wi-Fi is off, or an exception occurs.
	 */
	public static String getMacAddress()
    {
      String sRet = "";
      try
      {
        WifiManager wifiManager = (WifiManager)OGSdkThran.mApp.getSystemService("wifi");
        if (wifiManager != null)
        {
        if (wifiManager.isWifiEnabled())
        {
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          if (wifiInfo != null)
            sRet = wifiInfo.getMacAddress();
        }
        }
      } catch (Exception e) {
        writeLog("[getUniqueID].err = " + e.toString());
        sRet = "";
      }
      writeLog("[getUniqueID].sRet = " + sRet);
      return sRet;
    }

    public static String getDeviceModel()
    {
        return android.os.Build.MODEL;
    }

    /**
     * Joins width and height with no separator, so 1080 by 1920 gives "10801920".
     */
    public static String getScreenResolution(Activity activity) { 
       DisplayMetrics  dm = new DisplayMetrics(); 
       activity.getWindowManager().getDefaultDisplay().getMetrics(dm);    
       int   screenWidth=dm.widthPixels;
       int   screenHeight=dm.heightPixels;
       String sRet= screenWidth+""+screenHeight;
       return sRet;
     }
	
	
    
    /**
     * Returns -1 when no external storage is mounted. Otherwise it returns (available blocks - 4)
     * * block size. Example: 1000 available blocks of 4096 bytes gives 996 * 4096 = 4079616.
     */
    public static long getAvailableSdSize() {
        long availableSdSize = -1;
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(new File(path).getPath());
            long count = stat.getBlockSize();
            long availableCount = stat.getAvailableBlocks() - 4;
            // The product is taken in long, so large volumes do not overflow int arithmetic.
            availableSdSize = availableCount * count;
        }
        return availableSdSize;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        }
        return false;
    }
    
    /**
     * Multiplies the free block count of the data partition by the block size in long arithmetic.
     * It uses free rather than available blocks and keeps no four-block margin, unlike
     * getAvailableSdSize.
     */
    public static long getFreeDataSize() {
        File pathFile = Environment.getDataDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long count = stat.getBlockSize();
        long freeCount = stat.getFreeBlocks();
        return freeCount * count;
      }
    
    /**
     * Returns the first non-loopback address in interface enumeration order; this may be IPv4 or
     * IPv6. It returns null if there is none or a SocketException occurs.
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }
    
    public static String getEmptyValue(Activity activity)
    {
        return "";
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getOsName()
    {
        return "Android";
    }

    /**
     * Returns the line-1 number with null mapped to "". Unlike the other telephony getters, it
     * writes no log line.
     */
    public static String getPhoneNumber(Activity activity)
    {
        String str = ((TelephonyManager)activity.getSystemService("phone")).getLine1Number();
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    /**
     * Returns the SIM serial number after logging it, with null mapped to "".
     */
    public static String getIccid(Activity activity)
    {
      String str = ((TelephonyManager)activity.getSystemService("phone")).getSimSerialNumber();
      writeLog("[getIccid].iccid = " + str);
      if (str == null)
      {
        str = "";
      }
      return str;
    }

    /**
     * Returns the installed versionName, or "" if the package lookup throws.
     */
    public static String getVersionName(Activity activity)
      {
        String sRet = "";
        try
        {
          String packageName = activity.getPackageName();
          sRet = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception e)
        {
        }
      
        return sRet;
      }

    /**
     * Returns the integer versionCode as decimal text, or "" if the lookup fails.
     */
    public static String getVersionCode(Activity activity)
     {
        String sRet ="";
        try
        {
          String packageName = activity.getPackageName();
          int versionCode=activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
          sRet = versionCode+""; 
        }
        catch (Exception e)
        {
          
        }
      
        return sRet;
     }

    /**
     * Returns the language code of the current configuration locale, or "" on any exception.
     */
    public static String getLanguage(Activity activity)
      {
    	String sRet =""; 
        try
        {
          Locale l=activity.getResources().getConfiguration().locale;
          sRet= l.getLanguage();
        }
        catch (Exception e)
        {
          
        }
      
        return sRet;
      }
    
    /**
     * Builds a UUID from hashes of the Android ID, device ID and SIM serial. The same three values
     * always give the same string. It returns "" on any exception.
     */
    public static String getDeviceUuid(Activity activity) {  
		String identifier = "";
		try{
			TelephonyManager tm = (TelephonyManager) activity.getBaseContext()  
					.getSystemService("phone");  
			// Prefixing "" turns a null result into the text "null", so hashCode below never runs
			// on null.
			String deviceId = "" + tm.getDeviceId();  
			String imsi = "" + tm.getSimSerialNumber();  
			String androidId = "" + Settings.Secure.getString(activity.getContentResolver(),  
			                "android_id"); 
			// The high 64 bits come from the Android ID hash. The low 64 bits combine the device
			// ID hash, shifted into the upper 32 bits, with the SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | imsi.hashCode());  
			identifier =deviceUuid.toString();
		}catch(Exception e){
		}
  
        return identifier;  
    }
    
    /**
     * Hashes data and formats the first 16 digest bytes as 32 lowercase hex characters. It returns
     * null, with a log line, on any exception, including a digest shorter than 16 bytes.
     */
    public static String getMd5(byte[] data)
    {
        char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String s = null;
        try
        {
          java.security.MessageDigest algorithm = MessageDigest.getInstance("");
          algorithm.update(data);
          byte[] messageDigest = algorithm.digest();
          char[] cc = new char[32];
          int j = 0;
          int i = 0;
          
          while (i < 16) {
              byte b = messageDigest[i];
              // The byte is widened to int before the shift, and masking with 0xF keeps one
              // nibble, high nibble first. Example: byte 0xA7 gives 'a' then '7'.
              cc[(j++)] = HEX_CHAR[(b >>> 4 & 0xF)];
              cc[(j++)] = HEX_CHAR[(b & 0xF)];

            i++;
          }
          s = new String(cc);
        }
        catch (Exception e)
        {
          writeLog("[getMD5].err=" + e.toString());
        }
        return s;
    }

  /**
   * Checks only whether the manifest requests SEND_SMS, not whether it is granted. Each requested
   * name is printed to stdout. A manifest with no permissions leaves the array null, and the
   * resulting exception returns false.
   */
  public static boolean hasSmsPermission(Activity activity){
    try
    {
      String[] requestedPermissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
      for (int i = 0; i < requestedPermissions.length; i++)
      {
        String permission = requestedPermissions[i];
        System.out.println("usesPermissionName=" + permission);
        if (permission.equals("android.permission.SEND_SMS"))
          return true;
      }
    }
    catch (Exception e)
    {
    }
    return false;
  }

    /**
     * Stores the Wi-Fi MAC in AppConfig through setAccountName. Unlike getMacAddress, it does not
     * check whether Wi-Fi is enabled and does not catch exceptions.
     */
    public static void saveMacAddress() {
        WifiManager wifiManager = (WifiManager) OGSdkThran.mApp
                .getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager
                        .getConnectionInfo();
                if (wifiInfo != null) {
                    AppConfig.getInstance().setAccountName(wifiInfo.getMacAddress());
                }
            }
    }

    public static boolean unInterface=false;

public static boolean logEnabled = false;

  public static void placeholderLog(String msg){
	  
	  
  }
  
  private static String logTag = "";
  
  public static String charset ="UTF-8";
    
  /**
   * Appends msg to a file under external storage at "lorlarel/sdk/log", named
   * year-month-day-hour.txt with no zero padding, so a new file starts each hour. Example: month
   * field 2 becomes 3, and day 5 at hour 15 ends in "-3-5-15.txt". Null or empty messages are
   * ignored.
   */
  public static void writeLog(String msg)
  {
	  
	  if (!logEnabled)
		  return;
      if (!isExternalStorageMounted())
          return;
      if ((msg == null) || (msg.length() <= 0))
        return;
      String filePath = Environment.getExternalStorageDirectory().toString();
      File f = new File(filePath+"/lorlarel/sdk/log");
      // mkdirs returns false when the folder already exists, so isDirectory lets that case
      // continue.
      if(f.mkdirs() || f.isDirectory()){
		  Calendar cal = Calendar.getInstance(Locale.CHINESE);
		  String nowTime = new StringBuilder()
		  .append(cal.get(Calendar.YEAR))
		  .append("-")
		  .append(cal.get(Calendar.MONTH)+1)
		  .append("-")
		  .append(cal.get(Calendar.DAY_OF_MONTH))
		  .append("-")
		  .append( cal.get(Calendar.HOUR_OF_DAY) )
		  .toString();
		  
		  File logFile = new File(filePath+"/lorlarel/sdk/log",nowTime+".txt");
		  boolean flag = true;
		  // An existing file keeps flag true; only a failed creation skips the write.
		  if(!logFile.exists()){
			  try {
				if(logFile.createNewFile()){
					flag = true;
				}else{
					flag = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				flag = false;
			}
		  }
		  if(flag){
			  RandomAccessFile raf = null;
			  try {
				raf = new RandomAccessFile(logFile,"");
				long len = raf.length();
				// A newline goes in before each message except the first in a file, so entries are
				// separated but the file has no trailing newline.
				if(len >0){
					raf.seek(raf.length());
					raf.write("\n".getBytes());
				}
				// getBytes uses the platform default charset, not the charset field.
				byte[] bytes = msg.getBytes();
				raf.write(bytes, 0, bytes.length);
				raf.close();
			} catch (Exception e) {
			}
		  }
      }
  }
}
