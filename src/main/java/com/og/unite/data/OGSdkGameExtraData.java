/*
 * Process-wide holder for one free-form info string, created on the first getInstance call and
 * reused afterwards. The public constructor still allows separate instances that do not share that
 * string.
 */
package com.og.unite.data;

public class OGSdkGameExtraData {
    private static OGSdkGameExtraData instance;
    private String info;
    public OGSdkGameExtraData(){

    }
    public static OGSdkGameExtraData getInstance(){
        if (instance == null){
            instance = new OGSdkGameExtraData();
        }
        return instance;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
