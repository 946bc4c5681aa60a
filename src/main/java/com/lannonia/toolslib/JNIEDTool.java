package com.lannonia.toolslib;

public class JNIEDTool {

	static {
		// Load fails with UnsatisfiedLinkError, leaving every native method unusable.
		System.loadLibrary("ToolsLib");
	}
	
	
	public static native  String encrypt(String sJson);
	public static native  String decrypt(String sJson);
	public static native  String appointdecrypt(String sJson,int type);
	public static native  String appointencrypt(String sJson,int type);
}
