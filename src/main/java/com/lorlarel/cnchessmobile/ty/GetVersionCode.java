/*
 * Prints a fixed version string to standard output when run.
 */
package com.lorlarel.cnchessmobile.ty;

/**
 * 获取版本号
 */
public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.0.0");
	}
}
