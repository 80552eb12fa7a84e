/*
 * Stand-in for libAmiDsrc.so, the speech toolkit's native recognition engine, which can't be had.
 * It holds no engine: each native method of com.peldato.dsr.client.IOperator that the toolkit calls
 * is handed on to the Java class standin.AmiDsrc (stubs/java), with the IOperator as first argument.
 * build/prepare.sh compiles it into target/native/libAmiDsrc.so.
 */
#include <jni.h>

#define OP "(Lcom/peldato/dsr/client/IOperator;"
#define STR "Ljava/lang/String;"
#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_peldato_dsr_client_IOperator_##name

static jclass engine(JNIEnv *env, const char *name, const char *sig, jmethodID *m)
{
    jclass c = (*env)->FindClass(env, "standin/AmiDsrc");
    *m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    return *m ? c : NULL;
}

#define CALL(Type, name, sig, ...) \
    jmethodID m; jclass c = engine(env, name, OP sig, &m); \
    if (!c) return 0; \
    return (*env)->CallStatic##Type##Method(env, c, m, self, ##__VA_ARGS__)
#define VCALL(name, sig, ...) \
    jmethodID m; jclass c = engine(env, name, OP sig, &m); \
    if (c) (*env)->CallStaticVoidMethod(env, c, m, self, ##__VA_ARGS__)

FN(jlong, createOperator_1)(JNIEnv *env, jobject self) { CALL(Long, "createOperator", ")J"); }
FN(void, release_1)(JNIEnv *env, jobject self) { VCALL("release", ")V"); }
FN(void, setOperatorListener_1)(JNIEnv *env, jobject self, jobject l) { VCALL("setOperatorListener", "Lcom/peldato/dsr/client/IOperatorListener;)V", l); }
FN(void, feedData)(JNIEnv *env, jobject self, jbyteArray w, jint n, jint t) { VCALL("feedData", "[BII)V", w, n, t); }
FN(jint, feedDataPause)(JNIEnv *env, jobject self) { CALL(Int, "feedDataPause", ")I"); }
FN(void, feedDataResume)(JNIEnv *env, jobject self, jint id, jboolean seg) { VCALL("feedDataResume", "IZ)V", id, seg); }
FN(jint, connect)(JNIEnv *env, jobject self, jstring h) { CALL(Int, "connect", STR ")I", h); }
FN(void, disconnect)(JNIEnv *env, jobject self) { VCALL("disconnect", ")V"); }
FN(jint, executeCommand)(JNIEnv *env, jobject self, jstring p, jboolean w) { CALL(Int, "executeCommand", STR "Z)I", p, w); }
FN(jstring, getCommandResponseBody)(JNIEnv *env, jobject self) { CALL(Object, "getCommandResponseBody", ")" STR); }
FN(jboolean, isConnected)(JNIEnv *env, jobject self) { CALL(Boolean, "isConnected", ")Z"); }
FN(jboolean, isConnecting)(JNIEnv *env, jobject self) { CALL(Boolean, "isConnecting", ")Z"); }
FN(jboolean, setProperty)(JNIEnv *env, jobject self, jstring k, jstring v) { CALL(Boolean, "setProperty", STR STR ")Z", k, v); }
FN(jstring, getProperty)(JNIEnv *env, jobject self, jstring k) { CALL(Object, "getProperty", STR ")" STR, k); }
FN(jstring, getRecognitionResult)(JNIEnv *env, jobject self, jint p) { CALL(Object, "getRecognitionResult", "I)" STR, p); }
FN(jint, getSNR)(JNIEnv *env, jobject self, jint cur) { CALL(Int, "getSNR", "I)I", cur); }
FN(jint, getVolume)(JNIEnv *env, jobject self) { CALL(Int, "getVolume", ")I"); }
FN(jint, setSegmenterProperties)(JNIEnv *env, jobject self, jstring x) { CALL(Int, "setSegmenterProperties", STR ")I", x); }
FN(jstring, getSegmenterProperties)(JNIEnv *env, jobject self) { CALL(Object, "getSegmenterProperties", ")" STR); }
