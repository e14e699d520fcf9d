/*
 * Stand-in for the native library "apk-analy" loaded by
 * com.soldabex.safe.module.antivirus.model.VirusAnalysisNative.
 * Each native method hands its arguments to the Java class apkanaly.ApkAnalyEngine (stubs/apkanaly),
 * which does the work. prepare.sh builds it into target/native/libapk-analy.so.
 */
#include <jni.h>

#define OWNER "com/soldabex/safe/module/antivirus/model/VirusAnalysisNative"
#define ENGINE "apkanaly/ApkAnalyEngine"

static jclass engine(JNIEnv *env) {
    return (*env)->FindClass(env, ENGINE);
}

JNIEXPORT jint JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_analysePrepare(
        JNIEnv *env, jclass cls, jobject ctx, jstring path, jstring dir) {
    jclass e = engine(env);
    if (e == NULL) return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "analysePrepare",
            "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, e, m, ctx, path, dir);
}

JNIEXPORT void JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_destroyClean(
        JNIEnv *env, jclass cls) {
    jclass e = engine(env);
    if (e == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "destroyClean", "()V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, e, m);
}

JNIEXPORT void JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_analyseApkFile(
        JNIEnv *env, jobject self, jstring path, jint timeout) {
    jclass e = engine(env);
    if (e == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "analyseApkFile", "(Ljava/lang/Object;Ljava/lang/String;I)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, e, m, self, path, timeout);
}

JNIEXPORT jboolean JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_execSqlWithoutResult(
        JNIEnv *env, jclass cls, jobject ctx, jstring sql, jobjectArray args) {
    jclass e = engine(env);
    if (e == NULL) return JNI_FALSE;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "execSqlWithoutResult",
            "(Landroid/content/Context;Ljava/lang/String;[Ljava/lang/Object;)Z");
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, e, m, ctx, sql, args);
}

JNIEXPORT jstring JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_getVirusDBVersion(
        JNIEnv *env, jclass cls, jobject ctx, jstring path) {
    jclass e = engine(env);
    if (e == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "getVirusDBVersion",
            "(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, e, m, ctx, path);
}

JNIEXPORT jstring JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_getFileMd5(
        JNIEnv *env, jclass cls, jstring path, jboolean fast) {
    jclass e = engine(env);
    if (e == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "getFileMd5", "(Ljava/lang/String;Z)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, e, m, path, fast);
}

JNIEXPORT jstring JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_getLibVersion(
        JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.0-standin");
}

JNIEXPORT jstring JNICALL Java_com_soldabex_safe_module_antivirus_model_VirusAnalysisNative_getSignKeyMagic(
        JNIEnv *env, jclass cls, jstring path, jint index, jint flag) {
    jclass e = engine(env);
    if (e == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "getSignKeyMagic", "(Ljava/lang/String;II)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, e, m, path, index, flag);
}
