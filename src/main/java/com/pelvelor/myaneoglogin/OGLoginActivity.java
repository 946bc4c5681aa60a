/*
 * Takes login details from the intent that started this activity and hands them to the game
 * activity. It reads the account, account type and password extras, decrypts a non-empty password
 * natively, and stores all three in the static SysData fields, where GetOGUserInfo later reads
 * them. It then starts AppEntry in com.lorlarel.cnchessmobile.ty. If the intent has extras, that
 * same intent is forwarded; if it has none, a new empty intent is sent instead.
 */
package com.pelvelor.myaneoglogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lannonia.toolslib.JNIEDTool;

public class OGLoginActivity extends Activity{


	
	@Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        Log.v("testLogin","11111111111111111111111111");
        Intent intent = this.getIntent();
        Log.v("testLogin", "zzzzzzzzzzzzzzzzzzzzzz");
        // When getIntent returns null, nothing is stored and no activity is started.
        if(intent != null){
        	Bundle bundle = intent.getExtras();    
        	if(bundle != null) {   
		        Log.v("testLogin", "bundle");
		        String username = bundle.getString("Account"); 
		        Log.v("testLogin", "username"+username);
		        // getInt returns 0 when AccountType is absent, so SysData.type becomes 0 rather
		        // than keeping its default of -1.
		        int type = bundle.getInt("AccountType"); 
		        
		        Log.v("testLogin", "type"+type);
		        String pwd = bundle.getString("Password"); 
		        Log.v("testLogin", "pwd");
		        // the password arrives encrypted; decrypt it natively
		        if(pwd != null && !pwd.equals("")){
		        	pwd = JNIEDTool.decrypt(pwd);
		        }
		        Log.v("testLogin", "pwd1");
		        
		        // Missing string extras store null here, which replaces the empty-string defaults
		        // in SysData.
		        SysData.username = username;
		        SysData.type = type;
		        SysData.pwd = pwd;
		        Log.v("testLogin",username+","+type);
		        Log.v("testLogin", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
		        
		        // Retargeting the incoming intent keeps all its extras, so AppEntry still receives
		        // the original, still-encrypted Password value.
		        intent.setClassName("com.lorlarel.cnchessmobile.ty","com.lorlarel.cnchessmobile.ty.AppEntry"); 
		        this.startActivity(intent);  
		        
        	}else{
        		Log.v("testLogin", "nulllllllllllllllllllllllllllllllllllll");
        		// AppEntry gets no account data in this case, and SysData keeps whatever values it
        		// held before.
        		Intent intent2 = new Intent();
        		
        		intent2.setClassName("com.lorlarel.cnchessmobile.ty","com.lorlarel.cnchessmobile.ty.AppEntry"); 
        		this.startActivity(intent2);  
        	}
        }
       
    }
	
}
