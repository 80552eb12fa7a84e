/*
 * Stand-in for libAmiLoginImpl.so, the native half of the speech toolkit's activation login
 * (com.peldato.login.AmiLogin), which can't be had. Its two native methods are handed on to the
 * Java class standin.AmiLoginImpl (stubs/java). build/prepare.sh compiles it into target/native.
 */
#include <jni.h>

#define LOGIN "(Lcom/peldato/login/AmiLogin;"
#define STR "Ljava/lang/String;"

static jclass impl(JNIEnv *env, const char *name, const char *sig, jmethodID *m)
{
    jclass c = (*env)->FindClass(env, "standin/AmiLoginImpl");
    *m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    return *m ? c : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_peldato_login_AmiLogin_nativeGetHash(JNIEnv *env, jobject self, jstring s)
{
    jmethodID m; jclass c = impl(env, "getHash", LOGIN STR ")[B", &m);
    return c ? (*env)->CallStaticObjectMethod(env, c, m, self, s) : NULL;
}

JNIEXPORT void JNICALL Java_com_peldato_login_AmiLogin_nativeLogin(JNIEnv *env, jobject self, jstring user, jstring pass, jstring device, jboolean bookmark)
{
    jmethodID m; jclass c = impl(env, "login", LOGIN STR STR STR "Z)V", &m);
    if (c) (*env)->CallStaticVoidMethod(env, c, m, self, user, pass, device, bookmark);
}
