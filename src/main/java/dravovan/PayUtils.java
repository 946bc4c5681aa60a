package dravovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

    public static int getNetworkState()
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)OGSdkThran.mApp.getSystemService("connectivity");
      if (localConnectivityManager == null)
        return 0;
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if (localNetworkInfo == null)
    	  return 0;
      switch (localNetworkInfo.getType())
      {
      default:
        return 0;
      case 1:
        return 1;
      case 0:
      }

      if (isFastMobileNetwork())
        return 2;
      else
        return 3;
    }

    private static boolean isFastMobileNetwork()
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)OGSdkThran.mApp.getSystemService("phone");
      boolean flag = false;
      switch (localTelephonyManager.getNetworkType())
      {
      default:
        writeLog("[isFastMobileNetwork].getNetworkType=" + localTelephonyManager.getNetworkType());
        return flag;
      case 0:
      case 1:
      case 2:
      case 4:
      case 7:
      case 11:
        flag = false;
        break;
      case 3:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
        flag = true;
      }

    return flag;
  }

    public static String encodePowersOfTwo(int paramInt)
    {
      String str = "";
      while (true)
      {
        if (paramInt <= 0)
        {
      	  return str;
        }
        int i = (int)(Math.log(paramInt) / Math.log(2.0D));
        paramInt -= (int)Math.pow(2.0D, i);
        str = str + i + ";";
      }
    }

    public static String getImsi(Activity paramActivity)
  {
        String str = ((TelephonyManager)paramActivity.getSystemService("phone")).getSubscriberId();
        writeLog("[getImsi].imsi = " + str);
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    public static String getImei(Activity paramActivity)
    {
        String str = ((TelephonyManager)paramActivity.getSystemService("phone")).getDeviceId();
        writeLog("[getImei].imei = " + str);
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    public static void hideLoading()
    {
        if (null != loadingDialog)
        {
        writeLog("[OGSdkPub].hideLoading ");
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }


    public static String readStream(InputStream paramInputStream)
      throws IOException
    {
        String s = null;
        if (paramInputStream != null)
        {
          int i;
          StringBuffer stringbuffer = new StringBuffer(1024);
          BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(paramInputStream));
          char ac[] = new char[1024];
          do
          {
                i = bufferedreader.read(ac);
                if (i == -1)
                {
                    bufferedreader.close();
                    return stringbuffer.toString();
            } 
                else
                {
              stringbuffer.append(String.valueOf(ac, 0, i));
            }
          }while (true);
        }
        return s;
    }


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
      catch (Exception localException)
      {
      }

      return data;
    }

    public static String decryptDes(String paramString1)
    {
	    String data = null;
	    if (paramString1 != null)
	    {
	      try
	      {
	        byte[] arrayOfByte1 = Base64.decode(paramString1, 2);
	        SecretKey localSecretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(new byte[] {}));
	        IvParameterSpec localIvParameterSpec = new IvParameterSpec(new byte[] {});
	        Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	        localCipher.init(2, localSecretKey, localIvParameterSpec);
	        byte[] arrayOfByte2 = localCipher.doFinal(arrayOfByte1);
	        if (arrayOfByte2 != null)
	        {
	        	data = new String(arrayOfByte2, "utf-8");
	        }
	      }
	      catch (Exception localException)
	      {
	        PayUtils.writeLog("[OGSdkPub].getDecrypt.err = " + localException.toString() + "" + paramString1);
	      }
	    }

      return data;
    }

    public static String encryptDes(String str, byte[] vtbt)
    {
	    String data = "";
      try
      {
        byte[] iv = {};
        if (vtbt==null)
        {
            vtbt= new byte[0];
        }
        if (str != null && str.length() > 0)
        {
            byte[] tt = str.getBytes("utf-8");
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(vtbt));
            IvParameterSpec ivSpec=new IvParameterSpec(iv);
            Cipher ci = Cipher.getInstance("DES/CBC/PKCS5Padding");
            ci.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] iv1=ci.doFinal(tt);
            if (iv1!=null)
            {
                data = Base64.encodeToString(iv1, Base64.NO_WRAP);
            }
        }
      }
      catch (Exception localException)
      {
    	  PayUtils.writeLog("[OGSdkPub].getEncrypt.err = " + localException.toString() + "" + str);
      }

      return data;
    }

    private static ProgressDialog loadingDialog;
    public static void showLoading(final Activity paramActivity, final String msg)
    {
    try
    {
      if (loadingDialog == null)
      {
        writeLog("[OGSdkPub].showLoading " + "msg= " + msg);
        loadingDialog = new ProgressDialog(paramActivity);
      }
      else
      {
        loadingDialog.dismiss();
        loadingDialog = null;
        loadingDialog = new ProgressDialog(paramActivity);
      }
      loadingDialog.setMessage(msg);
      loadingDialog.show();
    }
    catch (Exception localException)
    {
      if (null != loadingDialog)
      {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
    }



   public static String getAppPackageName(Activity paramActivity)
   {
        String str1 = "";
        try
        {
            str1 = paramActivity.getPackageName();
        }
        catch (Exception localException)
        {
        }
        String str2 = str1;
        return str2;
   }

    public static String getMetaDataValue(String paramString)
      {
        String str1 = null;
        try
        {
          String str2 = OGSdkThran.mApp.getPackageName();
          PackageManager localPackageManager = OGSdkThran.mApp.getPackageManager();
          AppConfig.getInstance().setVersion(str2);
          ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(str2, 128);
          if (localApplicationInfo != null)
          {
            if (localApplicationInfo.metaData != null)
            {
              Object localObject1 = localApplicationInfo.metaData.get(paramString);
              if (localObject1 != null)
                str1 = String.valueOf(localObject1);
            }
          }
          PackageInfo localPackageInfo = localPackageManager.getPackageInfo(str2, 16384);
          AppConfig.getInstance().setState(localPackageInfo.versionCode);
            AppConfig.getInstance().setAppId(localPackageManager.getApplicationLabel(localApplicationInfo).toString());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          writeLog("[getMFInfo].err = " + localException.toString());
        }

        return str1;
      }

    private static LoadingDialog loadingDialog2;
    public static void showMessageProgress( String msg, long paramLong, TimeoutListener paramTimeoutListenen)
    {

            loadingDialog2 = LoadingDialog.show(OGSdkThran.mApp, true, paramLong, paramTimeoutListenen);
            loadingDialog2.setMessage(msg);
            loadingDialog2.show();
    }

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

    public static void showTimedProgress( long delayMillis, TimeoutListener timeoutListener)
    {
      dismissProgress();
      loadingDialog2 = LoadingDialog.show(OGSdkThran.mApp, true, delayMillis, timeoutListener);
      loadingDialog2.onStart();
    }

    public static void dismissProgress()
    {
        LoadingDialog.dismissCurrent();
    }

    public static File createExecutableFile(String fileName)
    {
        File file = null;
		file = OGSdkThran.mApp.getDir("sdkAppDir", 1);
        File fileExits = new File(file.getPath() + "/" + fileName);

	if (!fileExits.exists())

	{
		try

		{
                fileExits.createNewFile();

        }
		catch (Exception e)
		{
                return null;
            }
        }
                 String command3  = "chmod" ; // 命令   
              String command4  = "755" ; // 权限：他人可读，不可写  
              String command5=file.getPath() + "/" + fileName;
         String command[] = {command3, command4, command5};   
         ProcessBuilder builder  = new ProcessBuilder(command);   
        try {
			builder.start();
        }
		catch (Exception e)
		{
			fileExits = null;
        }
        return fileExits;
    }



	public static String getMacAddress()
    {
      String sRet = "";
      try
      {
        WifiManager localWifiManager = (WifiManager)OGSdkThran.mApp.getSystemService("wifi");
        if (localWifiManager != null)
        {
        if (localWifiManager.isWifiEnabled())
        {
          WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
          if (localWifiInfo != null)
            sRet = localWifiInfo.getMacAddress();
        }
        }
      } catch (Exception localException) {
        writeLog("[getUniqueID].err = " + localException.toString());
        sRet = "";
      }
      writeLog("[getUniqueID].sRet = " + sRet);
      return sRet;
    }

    public static String getDeviceModel()
    {
        return android.os.Build.MODEL;
    }

    public static String getScreenResolution(Activity activity) { 
       DisplayMetrics  dm = new DisplayMetrics(); 
       activity.getWindowManager().getDefaultDisplay().getMetrics(dm);    
       int   screenWidth=dm.widthPixels;
       int   screenHeight=dm.heightPixels;
       String sRet= screenWidth+""+screenHeight;
       return sRet;
     }
	
	
    
    public static long getAvailableSdSize() {
        long availableSdSize = -1;
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(new File(path).getPath());
            long count = stat.getBlockSize();
            long availableCount = stat.getAvailableBlocks() - 4;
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
    
    public static long getFreeDataSize() {
        File pathFile = Environment.getDataDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long count = stat.getBlockSize();
        long freeCount = stat.getFreeBlocks();
        return freeCount * count;
      }
    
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
    
    public static String getEmptyValue(Activity paramActivity)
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

    public static String getPhoneNumber(Activity paramActivity)
    {
        String str = ((TelephonyManager)paramActivity.getSystemService("phone")).getLine1Number();
        if (str == null)
        {
            str = "";
        }
        return str;
    }

    public static String getIccid(Activity paramActivity)
    {
      String str = ((TelephonyManager)paramActivity.getSystemService("phone")).getSimSerialNumber();
      writeLog("[getIccid].iccid = " + str);
      if (str == null)
      {
        str = "";
      }
      return str;
    }

    public static String getVersionName(Activity paramActivity)
      {
        String sRet = "";
        try
        {
          String str2 = paramActivity.getPackageName();
          sRet = paramActivity.getPackageManager().getPackageInfo(str2, 0).versionName;
        }
        catch (Exception localException)
        {
        }
      
        return sRet;
      }

    public static String getVersionCode(Activity paramActivity)
     {
        String sRet ="";
        try
        {
          String packageName = paramActivity.getPackageName();
          int versionCode=paramActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
          sRet = versionCode+""; 
        }
        catch (Exception localException)
        {
          
        }
      
        return sRet;
     }

    public static String getLanguage(Activity paramActivity)
      {
    	String sRet =""; 
        try
        {
          Locale l=paramActivity.getResources().getConfiguration().locale;
          sRet= l.getLanguage();
        }
        catch (Exception localException)
        {
          
        }
      
        return sRet;
      }
    
    public static String getDeviceUuid(Activity activity) {  
		String identifier = "";
		try{
			TelephonyManager tm = (TelephonyManager) activity.getBaseContext()  
					.getSystemService("phone");  
			String deviceId = "" + tm.getDeviceId();  
			String imsi = "" + tm.getSimSerialNumber();  
			String androidId = "" + Settings.Secure.getString(activity.getContentResolver(),  
			                "android_id"); 
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | imsi.hashCode());  
			identifier =deviceUuid.toString();
		}catch(Exception e){
		}
  
        return identifier;  
    }
    
    public static String getMd5(byte[] paramArrayOfByte)
    {
        char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String s = null;
        try
        {
          java.security.MessageDigest algorithm = MessageDigest.getInstance("");
          algorithm.update(paramArrayOfByte);
          byte[] messageDigest = algorithm.digest();
          char[] cc = new char[32];
          int j = 0;
          int i = 0;
          
          while (i < 16) {
              byte b = messageDigest[i];
              cc[(j++)] = HEX_CHAR[(b >>> 4 & 0xF)];
              cc[(j++)] = HEX_CHAR[(b & 0xF)];

            i++;
          }
          s = new String(cc);
        }
        catch (Exception localException)
        {
          writeLog("[getMD5].err=" + localException.toString());
        }
        return s;
    }

  public static boolean hasSmsPermission(Activity activity){
    try
    {
      String[] requestedPermissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 4096).requestedPermissions;
      for (int i = 0; i < requestedPermissions.length; i++)
      {
        String permission = requestedPermissions[i];
        System.out.println("usesPermissionName=" + permission);
        if (permission.equals("android.permission.SEND_SMS"))
          return true;
      }
    }
    catch (Exception localException)
    {
    }
    return false;
  }

    public static void saveMacAddress() {
        WifiManager localWifiManager = (WifiManager) OGSdkThran.mApp
                .getSystemService("wifi");
            if (localWifiManager != null) {
                WifiInfo localWifiInfo = localWifiManager
                        .getConnectionInfo();
                if (localWifiInfo != null) {
                    AppConfig.getInstance().setAccountName(localWifiInfo.getMacAddress());
                }
            }
    }

    public static boolean unInterface=false;

public static boolean logEnabled = false;

  public static void placeholderLog(String msg){
	  
	  
  }
  
  private static String logTag = "";
  
  public static String charset ="UTF-8";
    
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
		  
		  File apkFile = new File(filePath+"/lorlarel/sdk/log",nowTime+".txt");
		  boolean flag = true;
		  if(!apkFile.exists()){
			  try {
				if(apkFile.createNewFile()){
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
				raf = new RandomAccessFile(apkFile,"");
				long len = raf.length();
				if(len >0){
					raf.seek(raf.length());
					raf.write("\n".getBytes());
				}
				byte[] bytes = msg.getBytes();
				int b = bytes.length;
				raf.write(bytes, 0, b);
				raf.close();
			} catch (Exception e) {
			}
		  }
      }
  }
}
