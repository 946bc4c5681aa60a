/*
 * Stand-in for the native ToolsLib behind com.lannonia.toolslib.JNIEDTool. The real library is
 * not available here: this one hands each string back unchanged. It decodes nothing.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_lannonia_toolslib_JNIEDTool_decrypt(JNIEnv *env, jclass cls, jstring s)
{
	return s;
}
