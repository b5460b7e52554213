/*
 * Stand-in for the vendor's native NetClientSDK (libNetClientSDK.so) and the platform it talks to.
 * It implements, over JNI, the TGClientSDK native methods that the app's jobs reach, answering from a
 * small built-in platform (accounts, cameras, recordings) and delivering results on its own threads.
 * This part: the service, login sessions, and the replies sent through each login's MsgCallBack.
 */
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>
#include "sdk.h"

JavaVM *vm;
pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static struct reply { struct reply *next; jobject cb; int handle; char *json; } *qhead, **qtail = &qhead;
static pthread_cond_t qcond = PTHREAD_COND_INITIALIZER;
static pthread_t qthread;
static int running, last_login;
static struct { int handle, acct, asked; jobject cb; } sessions[32];
#define NSESSIONS (int)(sizeof sessions / sizeof sessions[0])

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    platform_init();
    return JNI_VERSION_1_6;
}

void cstr(JNIEnv *env, jstring js, char *out, size_t size) {
    const char *p = js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL;
    snprintf(out, size, "%s", p ? p : "");
    if (p) (*env)->ReleaseStringUTFChars(env, js, p);
}

static int session(int login) {
    for (int i = 0; i < NSESSIONS; i++)
        if (sessions[i].handle == login) return i;
    return -1;
}

int session_account(int login) {
    int i = login > 0 ? session(login) : -1;
    return i < 0 ? 0 : sessions[i].acct;
}

/* Delivers the queued replies in order, a moment after each was asked for. */
static void *reply_main(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL);
    pthread_mutex_lock(&lock);
    while (running) {
        struct reply *r = qhead;
        if (!r) { pthread_cond_wait(&qcond, &lock); continue; }
        if (!(qhead = r->next)) qtail = &qhead;
        pthread_mutex_unlock(&lock);
        usleep(20000);
        jstring s = (*env)->NewStringUTF(env, r->json);
        jclass cls = (*env)->GetObjectClass(env, r->cb);
        (*env)->CallVoidMethod(env, r->cb, (*env)->GetMethodID(env, cls, "onCallback", "(Ljava/lang/String;I)V"), s, r->handle);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
        (*env)->DeleteLocalRef(env, cls);
        (*env)->DeleteLocalRef(env, s);
        (*env)->DeleteGlobalRef(env, r->cb);
        free(r->json);
        free(r);
        pthread_mutex_lock(&lock);
    }
    pthread_mutex_unlock(&lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* Queues the reply in b (its closing brace is added here); the lock is held. */
static void reply(JNIEnv *env, jobject cb, int handle, struct buf *b) {
    struct reply *r = malloc(sizeof *r);
    put(b, "}");
    if (!cb) { free(b->p); free(r); return; }
    r->next = NULL; r->cb = (*env)->NewGlobalRef(env, cb); r->handle = handle; r->json = b->p;
    *qtail = r; qtail = &r->next;
    pthread_cond_signal(&qcond);
}

/* Starts a reply to a request of a login: locks, and returns the session, or -1 (unlocked). */
static int begin(int login, int cmd, struct buf *b) {
    pthread_mutex_lock(&lock);
    int i = login > 0 ? session(login) : -1;
    if (i < 0) pthread_mutex_unlock(&lock);
    else put(b, "{\"cmd\":%d,\"returncode\":0", cmd);
    return i;
}

static jint end(JNIEnv *env, int i, struct buf *b) {
    reply(env, sessions[i].cb, sessions[i].handle, b);
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jboolean JNICALL SDK_FN(TGClient_1Init)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (!running) {
        running = 1;
        pthread_create(&qthread, NULL, reply_main, NULL);
    }
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL SDK_FN(TGClient_1Destroy)(JNIEnv *env, jobject self) {
    streams_stop(0);
    pthread_mutex_lock(&lock);
    int was = running;
    running = 0;
    pthread_cond_signal(&qcond);
    pthread_mutex_unlock(&lock);
    if (was) pthread_join(qthread, NULL);
    pthread_mutex_lock(&lock);
    while (qhead) {
        struct reply *r = qhead;
        qhead = r->next;
        (*env)->DeleteGlobalRef(env, r->cb);
        free(r->json);
        free(r);
    }
    qtail = &qhead;
    for (int i = 0; i < NSESSIONS; i++)
        if (sessions[i].handle) {
            (*env)->DeleteGlobalRef(env, sessions[i].cb);
            sessions[i].handle = 0;
        }
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1AsyncLogin)(JNIEnv *env, jobject self, jstring ip, jshort port, jstring user,
                                                     jstring psw, jlong wnd, jobject cb, jint type) {
    char u[64], p[64];
    struct buf b = {0};
    cstr(env, user, u, sizeof u);
    cstr(env, psw, p, sizeof p);
    int acct = account_check(u, p), i = -1;
    pthread_mutex_lock(&lock);
    if (!running || (acct && (i = session(0)) < 0)) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    int h = ++last_login;
    if (acct) {
        sessions[i].handle = h;
        sessions[i].acct = acct;
        sessions[i].asked = 0;
        sessions[i].cb = (*env)->NewGlobalRef(env, cb);
        put(&b, "{\"cmd\":1,\"returncode\":0,\"Flag\":1,\"JSON\":{\"userid\":%d,\"username\":\"%s\"}", acct, u);
    } else {
        put(&b, "{\"cmd\":1,\"returncode\":1");
    }
    reply(env, cb, h, &b);
    pthread_mutex_unlock(&lock);
    return h;
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1Logout)(JNIEnv *env, jobject self, jint login) {
    pthread_mutex_lock(&lock);
    int i = login > 0 ? session(login) : -1;
    if (i >= 0) {
        (*env)->DeleteGlobalRef(env, sessions[i].cb);
        sessions[i].handle = 0;
    }
    pthread_mutex_unlock(&lock);
    if (i < 0) return -1;
    streams_stop(login);
    return 0;
}

/* The first ask of a login gets the camera info, later asks the cameras' status. */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1GetDeviceList)(JNIEnv *env, jobject self, jint login) {
    struct buf b = {0};
    int i = begin(login, 8289, &b);
    if (i < 0) return -1;
    json_camera_info(&b, sessions[i].acct, !sessions[i].asked++);
    return end(env, i, &b);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1GetTreeNodes)(JNIEnv *env, jobject self, jint login, jint node, jint start,
                                                       jint count) {
    struct buf b = {0};
    int i = begin(login, 8256, &b);
    if (i < 0) return -1;
    json_tree(&b, sessions[i].acct, node, start, count);
    return end(env, i, &b);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1GetVodPeriod)(JNIEnv *env, jobject self, jint login, jlong nid, jint channel,
                                                       jstring tm1, jstring tm2, jint listBit, jint streamId) {
    char s1[32], s2[32];
    time_t t1, t2;
    struct buf b = {0};
    cstr(env, tm1, s1, sizeof s1);
    cstr(env, tm2, s2, sizeof s2);
    if (parse_time(s1, &t1) || parse_time(s2, &t2)) return -1;
    int i = begin(login, 8332, &b);
    if (i < 0) return -1;
    json_recordings(&b, sessions[i].acct, nid, channel, t1, t2);
    return end(env, i, &b);
}
