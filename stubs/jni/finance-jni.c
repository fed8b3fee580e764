/* Stand-in for the native library finance-jni (com.dramezo.finance.util.Urls.getUrl).
 * The real library holds hidden strings; this one decodes and guesses nothing:
 * it returns a neutral path made from the number alone, e.g. "/hidden/9". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_dramezo_finance_util_Urls_getUrl(JNIEnv *env, jobject self, jint n) {
    char buf[32];
    snprintf(buf, sizeof buf, "/hidden/%d", (int) n);
    return (*env)->NewStringUTF(env, buf);
}
