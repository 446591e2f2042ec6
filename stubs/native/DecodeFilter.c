/*
 * Stand-in for the audio-jack card reader's native library DecodeFilter (a device that can't be had
 * here). The card in the reader is the file named by the Java system property decodefilter.card,
 * one exchange a line: "COMMAND RESPONSE" in hex. A command not in the file answers 6A82; with no
 * card, jniIsCardConnected is false and jniSendApdu answers "". Each exchange is appended to the
 * file given to jniPath.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>

#define JNI(name) Java_com_icbc_mpay_driver_JNIDecodeFilter_##name

static char log_path[1024];

/* Copies the card file's path into path; 0 when no card is set. */
static int card_path(JNIEnv *env, char *path, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "decodefilter.card"));
    if (value == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(path, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return path[0] != '\0';
}

static FILE *open_card(JNIEnv *env)
{
    char path[1024];
    return card_path(env, path, sizeof path) ? fopen(path, "r") : NULL;
}

JNIEXPORT jstring JNICALL JNI(jniSendApdu)(JNIEnv *env, jobject self, jstring data16)
{
    FILE *card = open_card(env);
    if (card == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *command = (*env)->GetStringUTFChars(env, data16, NULL);
    char line[4096], answer[4096] = "6A82";
    while (fgets(line, sizeof line, card) != NULL) {
        char request[2048], response[2048];
        if (sscanf(line, "%2047s %2047s", request, response) == 2 && strcasecmp(request, command) == 0) {
            snprintf(answer, sizeof answer, "%s", response);
            break;
        }
    }
    fclose(card);
    FILE *log = log_path[0] != '\0' ? fopen(log_path, "a") : NULL;
    if (log != NULL) {
        fprintf(log, "%s %s\n", command, answer);
        fclose(log);
    }
    (*env)->ReleaseStringUTFChars(env, data16, command);
    return (*env)->NewStringUTF(env, answer);
}

JNIEXPORT jboolean JNICALL JNI(jniIsCardConnected)(JNIEnv *env, jobject self)
{
    FILE *card = open_card(env);
    if (card == NULL) {
        return JNI_FALSE;
    }
    fclose(card);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL JNI(jniPath)(JNIEnv *env, jobject self, jstring path)
{
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(log_path, sizeof log_path, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}

JNIEXPORT jstring JNICALL JNI(jniInitReader)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "DecodeFilter stand-in reader");
}

JNIEXPORT jstring JNICALL JNI(jniGetAdapterName)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "DecodeFilter stand-in");
}

JNIEXPORT jstring JNICALL JNI(jniGetAdapterVersion)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "1.0");
}

JNIEXPORT jstring JNICALL JNI(jniGetDeviceVersion)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "1.0");
}

JNIEXPORT jboolean JNICALL JNI(jniInitAudio)(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL JNI(jniUnInitAudio)(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL JNI(jniCloseCard)(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL JNI(jniPlugIn)(JNIEnv *env, jobject self, jboolean status)
{
}

JNIEXPORT void JNICALL JNI(jniParameterSet)(JNIEnv *env, jobject self, jint slotType, jint input, jint output, jint amplitude)
{
}
