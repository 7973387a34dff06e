/*
 * Stand-in for the app's native library "wifi" (libwifi.so), loaded by
 * com.sydelia.wifix.util.EncriptionJni: its three static natives return the app's keys, here
 * read from the environment: getAK -> WIFIX_AK, getTK -> WIFIX_TK (the token key that the server
 * stand-in also reads), getIK -> WIFIX_IK; an unset variable gives "".
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libwifi.so wifi.c
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_sydelia_wifix_util_EncriptionJni_getAK(JNIEnv *env, jclass cls)
{
    return env_string(env, "WIFIX_AK");
}

JNIEXPORT jstring JNICALL Java_com_sydelia_wifix_util_EncriptionJni_getTK(JNIEnv *env, jclass cls)
{
    return env_string(env, "WIFIX_TK");
}

JNIEXPORT jstring JNICALL Java_com_sydelia_wifix_util_EncriptionJni_getIK(JNIEnv *env, jclass cls)
{
    return env_string(env, "WIFIX_IK");
}
