/*
 * Stand-in for the vendor's native NetClientSDK (libNetClientSDK.so) and the platform it talks to.
 * It implements, over JNI, the TGClientSDK native methods that the app's jobs reach, answering from a
 * small built-in platform (accounts, cameras, recordings) and delivering results on its own threads.
 */
#include <jni.h>

#define SDK_FN(name) Java_com_zentalix_yuanjian_family_Utils_TGClientSDK_##name

static int initialised;

JNIEXPORT jboolean JNICALL SDK_FN(TGClient_1Init)(JNIEnv *env, jobject self) {
    initialised = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL SDK_FN(TGClient_1Destroy)(JNIEnv *env, jobject self) {
    initialised = 0;
    return JNI_TRUE;
}
