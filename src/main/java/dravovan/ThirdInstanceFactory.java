package dravovan;

import android.app.Activity;
import android.content.Context;

import com.og.unite.main.OGSdkThran;

import java.util.HashMap;
import java.util.Map;

public class ThirdInstanceFactory {
    
    private static Map instanceCache = new HashMap();
    
    public static ThirdPartyBase getThirdInstance(Activity activity, String s) {
        ThirdPartyBase thirdPartyBase = null;
        try {
        thirdPartyBase = (ThirdPartyBase) instanceCache.get(s);
        if(thirdPartyBase == null){
            String s1 = (String) OGSdkThran.mTypeConfig.get(s);
            if (s1 != null) {
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(s1).append(" activity ===== ").append(activity).toString());
                Class class1 = activity.getApplicationContext().getClassLoader().loadClass(s1);
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(class1).toString());
                thirdPartyBase = (ThirdPartyBase) class1.newInstance();
                PayUtils.writeLog((new StringBuilder("unipay ==============================  ")).append(thirdPartyBase).toString());
                thirdPartyBase.setContext((Context) activity);
                thirdPartyBase.setActivity(activity);
                instanceCache.put(s, thirdPartyBase);
            }            
        }
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.writeLog((new StringBuilder("[getThirdInstance].type = ")).append(s).toString());
        }
        return thirdPartyBase;
    }
}
