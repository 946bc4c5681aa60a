/*
 * Holds the logged-in user's session state in one lazily created shared instance: credentials,
 * role, uid, certificate bytes, third-party channel ids and keys, login JSON, shop URL and extra
 * data. getInstance(name, pwd) also overwrites the stored credentials on every call. A session id
 * is generated on demand from a random UUID. init clears only part of the state, so some values
 * survive a reset.
 */
package com.og.unite.data;

import com.og.unite.shop.OGSDKShopCenter;

import java.util.Arrays;
import java.util.UUID;

import dravovan.PayUtils;

public class OGSdkUser {
    private static OGSdkUser  mUser;
    private String mUsername;
    private String mPassword;
    private String mRolename;
    private String mUID;
    private byte[] mbtCert;
    private int mLoginType;
    private boolean mbCheck;
    private String mSecertKey;
    private String mCert;
    private String mVerifyCode;
    private String loginJson;
    private String mSessionID;
    private boolean isLoading = false;
    private String shopUrl;
    private String mThirdDigitalName;
    private String mThirdkey;
    private String mThirdAppId;
    private String msg = "";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Never returns null: an unset or null extendData comes back as "".
     */
    public String getExtendData() {
        return extendData == null?"":extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    private String extendData;
    private int serverType = 0;

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /**
     * Lazily assigns a random UUID on first read, so every later call returns the same id until
     * setmSessionID replaces it.
     */
    public String getmSessionID() {
        if(mSessionID == null){
            getSessionId();
        }
        return mSessionID;
    }

    public void setmSessionID(String mSessionID) {
        this.mSessionID = mSessionID;
    }
    /**
     * Despite the getter-style name this returns nothing; it replaces the current session id with
     * a fresh random UUID.
     */
    public void getSessionId() {
        UUID uuid = UUID.randomUUID();
        setmSessionID(uuid.toString());
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public OGSdkUser(){

    }
    /**
     * Creates the shared instance if needed and then always replaces username and password, even
     * with null, so two calls with different names keep only the last pair.
     */
    public static OGSdkUser getInstance(String name, String pwd){
        if(mUser == null){
            mUser = new OGSdkUser();
        }
        mUser.mUsername = name;
        mUser.mPassword = pwd;
        return mUser;
    }
    /**
     * Returns the shared object without touching any field; the first call creates an empty user
     * with loginType 0, serverType 0 and msg "".
     */
    public static OGSdkUser getInstance(){
        if(mUser == null){
            PayUtils.writeLog("init ================================  mUser");
            mUser = new OGSdkUser();
        }

        return mUser;
    }
    public void setUsername(String name){
        mUsername = name;
    }
    public void setPassword(String pwd){
        mPassword = pwd;
    }
    public void setRolename(String role){
        mRolename = role;
    }
    public void setUid(String uid){
        mUID = uid;
    }
    public void setCert(byte[] cert){
        mbtCert = cert;
    }
    public  String getUsername(){
        return mUsername;
    }
    public String getPassword(){
        return  mPassword;
    }
    public String getRolename(){
        return  mRolename;
    }
    public String getUid(){
        return  mUID;
    }
    public byte[] getCert(){
        return  mbtCert;
    }
    public void setThirdDigitalName(String name){
        mThirdDigitalName = name;
    }
    public String getThirdDigitalName(){
        return mThirdDigitalName;
    }
    public void setThirdkey(String key){
        mThirdkey = key;
    }
    public String getThirdkey(){
        return mThirdkey;
    }
    public void setThirdAppId(String AppId){
        mThirdAppId = AppId;
    }
    public String getThirdAppId(){
        return mThirdAppId;
    }
    public void setLoginType(int type){
        mLoginType = type;
    }
    public int getLoginType(){
        return mLoginType;
    }
    public void setCheck(boolean check){
        mbCheck = check;
    }
    public boolean getCheck(){
        return mbCheck;
    }
    public void setSecertKey(String key){
        mSecertKey = key;
    }
    public String getSecertKey(){
        return  mSecertKey;
    }
    public void setCerts(String keys){
        mCert = keys;
    }
    public String getCerts(){
        return  mCert;
    }

    public void setVerifyCode(String verifyCode){
        mVerifyCode = verifyCode;
    }
    public String getVerifyCode(){
        return mVerifyCode;
    }

    public String getLoginJson() {
        return loginJson;
    }

    public void setLoginJson(String loginJson) {
        this.loginJson = loginJson;
    }

    public boolean getLoading() {
        return isLoading;
    }

    /**
     * The log line is the same whether loading is being set or cleared.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        PayUtils.writeLog("delete  loading ======================================= ");
    }

    /**
     * Delegates straight to the shop center singleton; nothing in this object changes.
     */
    public void stopRefresh(){
        OGSDKShopCenter.getInstance().stopFresh();
    }
    /**
     * Resets identity and third-party fields, but loginType, secret key, certs string, verify
     * code, login JSON, session id, shop URL, loading flag and serverType keep their values.
     * extendData and msg become "" rather than null.
     */
    public void init(){
        mUsername=null;
        mPassword=null;
        mRolename=null;
        mUID=null;
        mbtCert = null;
        mThirdDigitalName=null;
        mThirdkey=null;
        mThirdAppId=null;
        mbCheck = false;
        extendData = "";
        msg = "";
    }
    @Override
    public String toString(){
        return  "OGSdkUser [mUsername=" + mUsername
                + ", mPassword=" + mPassword
                + ", mRolename=" + mRolename
                + ", mUID=" + mUID
                + ", mbtCert=" + Arrays.toString(mbtCert)
                + ", mLoginType=" + mLoginType
                + ", mbCheck=" + mbCheck
                + ", mSecertKey=" + mSecertKey
                + ", mCert=" + mCert
                + ", mVerifyCode=" + mVerifyCode
                + ", mThirdDigitalName=" + mThirdDigitalName
                + ", mThirdkey=" + mThirdkey
                + ", mThirdAppId=" + mThirdAppId
                + ", msg=" + msg
                + ", extendData=" + extendData
                + ", serverType=" + serverType
                + "]";
    }

}
