package com.og.unite.gameExtra;

import com.og.unite.data.OGSdkUser;
import com.og.unite.main.OGSdkThran;

import dravovan.PayUtils;
import dravovan.ThirdInstanceFactory;
import dravovan.ThirdPartyBase;

public class OGSdkGameExtra {
    private static OGSdkGameExtra instance = null;

    public static OGSdkGameExtra getInstance()
    {
        if (instance == null)
        {
            instance = new OGSdkGameExtra();
        }
        return instance;
    }

    public void getGameInfo(OGSdkIGameExtra callBack, OGSdkUser user)
    {
        PayUtils.placeholderLog("[OGSdkGameExtra].getGameInfo()...");
        if (callBack == null)
        {
            return;
        }
        // user及其角色名不可为空
        if (user == null || user.getRolename() == null || user.getRolename().trim().length() < 1)
        {
            callBack.onFail(1);
            return;
        }

        ThirdPartyBase tp = null;
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "thran");
        if (null == tp)
        {
            callBack.onFail(23);
            return;
        }

        tp.handleResult(callBack);
        tp.onUserLogin(user);

    }
}
