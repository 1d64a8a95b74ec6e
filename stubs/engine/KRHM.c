/*
 * Stand-in for the game's native engine (libKRHM.so), built by gcc for this machine.
 * Each JNI function of com.solsatra.glf.GL2JNILib prints its name and arguments on one line to
 * stdout, so a run shows what reached the engine; when KRHM_ENGINE_LOG names a file, the line is
 * appended there too, for the tests to read. There is no engine logic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *fmt, ...)
{
    va_list ap;
    const char *log = getenv("KRHM_ENGINE_LOG");
    FILE *f;

    va_start(ap, fmt);
    printf("engine: ");
    vprintf(fmt, ap);
    printf("\n");
    fflush(stdout);
    va_end(ap);
    if (log != NULL && (f = fopen(log, "a")) != NULL) {
        va_start(ap, fmt);
        vfprintf(f, fmt, ap);
        fputc('\n', f);
        va_end(ap);
        fclose(f);
    }
}

#define FN(name) JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_##name

FN(init)(JNIEnv *env, jclass c) { say("init()"); }
FN(resize)(JNIEnv *env, jclass c, jint w, jint h) { say("resize(%d, %d)", w, h); }
FN(step)(JNIEnv *env, jclass c) { say("step()"); }
FN(onPause)(JNIEnv *env, jclass c) { say("onPause()"); }
FN(onResume)(JNIEnv *env, jclass c) { say("onResume()"); }
FN(OnKeyDown)(JNIEnv *env, jclass c, jint key) { say("OnKeyDown(%d)", key); }
FN(OnKeyUp)(JNIEnv *env, jclass c, jint key) { say("OnKeyUp(%d)", key); }
FN(nativeSetXperiaPlay)(JNIEnv *env, jclass c, jboolean b) { say("nativeSetXperiaPlay(%s)", b ? "true" : "false"); }
FN(nativeIsSlideChanged)(JNIEnv *env, jclass c, jboolean b) { say("nativeIsSlideChanged(%s)", b ? "true" : "false"); }
FN(nativeSetPowerAConnected)(JNIEnv *env, jclass c, jboolean b) { say("nativeSetPowerAConnected(%s)", b ? "true" : "false"); }
FN(OnGLLiveClosed)(JNIEnv *env, jclass c) { say("OnGLLiveClosed()"); }
FN(OnIGPClosed)(JNIEnv *env, jclass c) { say("OnIGPClosed()"); }

FN(OnSplashScreenMessage)(JNIEnv *env, jclass c, jstring message)
{
    const char *s = message != NULL ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    say("OnSplashScreenMessage(%s)", s != NULL ? s : "null");
    if (s != NULL)
        (*env)->ReleaseStringUTFChars(env, message, s);
}
