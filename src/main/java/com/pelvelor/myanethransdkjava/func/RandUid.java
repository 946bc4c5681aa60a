package com.pelvelor.myanethransdkjava.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.UUID;

//生成随机用户标识
public class RandUid implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject obj = null;
		try {
			// A random UUID string of 36 characters with hyphens. Null is returned if wrapping
			// throws.
			obj = FREObject.newObject(UUID.randomUUID().toString());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return obj;
	}

}
