/*
 * Creates and caches one ThirdPartyBase per type string. The type is mapped to a class name
 * through OGSdkThran.mTypeConfig, and the class is loaded with the application class loader and
 * built with its no-argument constructor. The new instance gets the activity as both context and
 * activity, then is cached. Later calls return the cached object whatever activity they pass.
 */
package dravovan;

import android.app.Activity;

import com.og.unite.main.OGSdkThran;

import java.util.HashMap;
import java.util.Map;

public class ThirdInstanceFactory {
    
    private static Map instanceCache = new HashMap();
    
    public static ThirdPartyBase getThirdInstance(Activity activity, String type) {
        ThirdPartyBase thirdPartyBase = null;
        try {
        thirdPartyBase = (ThirdPartyBase) instanceCache.get(type);
        if(thirdPartyBase == null){
            String className = OGSdkThran.mTypeConfig.get(type);
            // Unknown types return null and are not cached, so each call looks them up again.
            if (className != null) {
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(className).append(" activity ===== ").append(activity).toString());
                Class thirdClass = activity.getApplicationContext().getClassLoader().loadClass(className);
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(thirdClass).toString());
                thirdPartyBase = (ThirdPartyBase) thirdClass.newInstance();
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(thirdPartyBase).toString());
                thirdPartyBase.setContext(activity);
                thirdPartyBase.setActivity(activity);
                instanceCache.put(type, thirdPartyBase);
            }            
        }
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.writeLog((new StringBuilder("[getThirdInstance].type = ")).append(type).toString());
        }
        return thirdPartyBase;
    }
}
