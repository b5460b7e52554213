/*
 * Stand-in for the vendor's native NetClientSDK: the play streams (live, device playback, cloud
 * recording, demo). Each runs on its own thread and sends a generated I420 picture (the camera's
 * colour with a moving bar) and a PCM tone through YuvCallBack, and the playback times through
 * TGNotify; snapshot and record act on a running stream.
 */
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "sdk.h"

#define W 320
#define H 240
#define FRAME (W * H * 3 / 2)
#define FPS 10
#define PCM 4000 /* samples in one audio frame: 500 ms of 8000 Hz 16-bit mono */

enum { LIVE, VOD, CLOUD, DEMO };

static struct stream {
    int handle, login, kind, ipc, cid, total, n, stop;
    time_t t0;
    FILE *rec;
    jobject yuv, notify;
    jmethodID yuv_mid, notify_mid;
    pthread_t thread;
} streams[16];
#define NSTREAMS (int)(sizeof streams / sizeof streams[0])
static pthread_cond_t scond = PTHREAD_COND_INITIALIZER;
static int last_play = 100;

static void render(unsigned char *f, int ipc, int cid, int n) {
    unsigned h = ipc * 2654435761u + cid * 40503u;
    int bar = n * 8 % W;
    for (int y = 0; y < H; y++)
        for (int x = 0; x < W; x++) f[y * W + x] = x >= bar && x < bar + 16 ? 235 : 60 + h % 100;
    memset(f + W * H, 64 + h / 100 % 128, W * H / 4);
    memset(f + W * H * 5 / 4, 64 + h / 12800 % 128, W * H / 4);
}

static void tone(short *pcm, int n) {
    static const short wave[10] = {0, 4702, 7608, 7608, 4702, 0, -4702, -7608, -7608, -4702};
    for (int i = 0; i < PCM; i++) pcm[i] = n / 5 % 2 == 0 && i < 1600 ? wave[i % 10] : 0;
}

static void deliver(JNIEnv *env, struct stream *s, const void *data, int len, int sub, int ch, int rate, int w, int h,
                 jlong ts) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, a, 0, len, data);
    (*env)->CallVoidMethod(env, s->yuv, s->yuv_mid, s->handle, a, len, sub, ch, rate, w, h, ts, s->login);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
    (*env)->DeleteLocalRef(env, a);
}

static void notify(JNIEnv *env, struct stream *s, const char *key, int value) {
    if (!s->notify) return;
    jstring k = (*env)->NewStringUTF(env, key);
    (*env)->CallVoidMethod(env, s->notify, s->notify_mid, s->handle, k, value, s->login);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
    (*env)->DeleteLocalRef(env, k);
}

/* Sends FPS frames a second; a playback holds at its last frame until stopped. */
static void *stream_main(void *arg) {
    struct stream *s = arg;
    unsigned char *f = malloc(FRAME);
    short pcm[PCM];
    struct timespec dl;
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL);
    clock_gettime(CLOCK_REALTIME, &dl);
    if (s->total) notify(env, s, "file_time", s->total);
    pthread_mutex_lock(&lock);
    while (!s->stop) {
        int n = s->n, play = !s->total || n <= s->total * FPS;
        if (play) {
            render(f, s->ipc, s->cid, n);
            if (s->rec) fwrite(f, FRAME, 1, s->rec);
            s->n++;
        }
        pthread_mutex_unlock(&lock);
        jlong ts = s->total ? (jlong)(s->t0 + n / FPS) * 1000 + n % FPS * 1000 / FPS
                            : (jlong)dl.tv_sec * 1000 + dl.tv_nsec / 1000000;
        if (play && s->yuv) {
            deliver(env, s, f, FRAME, 0, s->cid, 0, W, H, ts);
            if (n % 5 == 0) {
                tone(pcm, n);
                deliver(env, s, pcm, sizeof pcm, 101, 4, 8000, 16, 1, ts);
            }
        }
        if (play && s->total && n % FPS == 0) notify(env, s, "play_file_time", n / FPS);
        if ((dl.tv_nsec += 1000000000 / FPS) >= 1000000000) { dl.tv_sec++; dl.tv_nsec -= 1000000000; }
        pthread_mutex_lock(&lock);
        while (!s->stop && pthread_cond_timedwait(&scond, &lock, &dl) != ETIMEDOUT) {}
    }
    pthread_mutex_unlock(&lock);
    if (s->yuv) (*env)->DeleteGlobalRef(env, s->yuv);
    if (s->notify) (*env)->DeleteGlobalRef(env, s->notify);
    free(f);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static struct stream *find(int handle) {
    for (int i = 0; i < NSTREAMS; i++)
        if (handle > 0 && streams[i].handle == handle && !streams[i].stop) return &streams[i];
    return NULL;
}

/* Starts a stream of a camera (c may be NULL: no such camera); the lock is held. */
static jint start(JNIEnv *env, int login, int kind, const struct cam *c, time_t t0, int total, jobject yuv,
                  jobject notify) {
    struct stream *s = NULL;
    for (int i = 0; i < NSTREAMS && !s; i++)
        if (!streams[i].handle) s = &streams[i];
    if (!c || !s) return 0;
    memset(s, 0, sizeof *s);
    s->handle = ++last_play; s->login = login; s->kind = kind; s->ipc = c->ipc; s->cid = c->cid;
    s->t0 = t0; s->total = total;
    if (yuv) {
        jclass cls = (*env)->GetObjectClass(env, yuv);
        s->yuv_mid = (*env)->GetMethodID(env, cls, "onYuvCallback", "(I[BIIIIIIJI)V");
        s->yuv = (*env)->NewGlobalRef(env, yuv);
        (*env)->DeleteLocalRef(env, cls);
    }
    if (notify) {
        jclass cls = (*env)->GetObjectClass(env, notify);
        s->notify_mid = (*env)->GetMethodID(env, cls, "onCallback", "(ILjava/lang/String;II)V");
        s->notify = (*env)->NewGlobalRef(env, notify);
        (*env)->DeleteLocalRef(env, cls);
    }
    pthread_create(&s->thread, NULL, stream_main, s);
    return s->handle;
}

/* Stops a stream of the given kind (-1: any) and waits for its thread. */
static jint stop(int handle, int kind) {
    pthread_mutex_lock(&lock);
    struct stream *s = find(handle);
    if (s && (kind < 0 || s->kind == kind)) {
        s->stop = 1;
        pthread_cond_broadcast(&scond);
    } else {
        s = NULL;
    }
    pthread_mutex_unlock(&lock);
    if (!s) return -1;
    pthread_join(s->thread, NULL);
    pthread_mutex_lock(&lock);
    if (s->rec) fclose(s->rec);
    s->rec = NULL;
    s->handle = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

void streams_stop(int login) {
    for (int i = 0; i < NSTREAMS; i++) {
        pthread_mutex_lock(&lock);
        int h = streams[i].stop || (login && streams[i].login != login) ? 0 : streams[i].handle;
        pthread_mutex_unlock(&lock);
        if (h) stop(h, -1);
    }
}

static jint start_camera(JNIEnv *env, int login, int kind, jlong nid, int channel, jobject yuv, jobject notify) {
    pthread_mutex_lock(&lock);
    const struct cam *c = cam_find(session_account(login), nid, channel);
    jint h = start(env, login, kind, c && c->online ? c : NULL, 0, 0, yuv, notify);
    pthread_mutex_unlock(&lock);
    return h;
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StartRealPlay)(JNIEnv *env, jobject self, jint login, jlong nid, jint channel,
                                                        jobject dec, jobject yuv, jobject notify, jint user) {
    return start_camera(env, login, LIVE, nid, channel, yuv, notify);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StartDemoVideo)(JNIEnv *env, jobject self, jint login, jstring ip, jshort port,
                                                         jlong nid, jshort channel, jint mask, jobject dec, jobject yuv,
                                                         jobject notify, jint user) {
    return start_camera(env, login, DEMO, nid, channel, yuv, notify);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StartVodPlay)(JNIEnv *env, jobject self, jint login, jlong nid, jint channel,
                                                       jstring from, jstring to, jint mask, jobject dec, jobject yuv,
                                                       jobject notify, jint user) {
    char s1[32], s2[32];
    time_t t1, t2;
    cstr(env, from, s1, sizeof s1);
    cstr(env, to, s2, sizeof s2);
    if (parse_time(s1, &t1) || parse_time(s2, &t2) || t2 <= t1) return 0;
    pthread_mutex_lock(&lock);
    jint h = start(env, login, VOD, cam_find(session_account(login), nid, channel), t1, (int)(t2 - t1), yuv, notify);
    pthread_mutex_unlock(&lock);
    return h;
}

/* Called as PersonManager passes it: (login, ipc, file id, window, ...). */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1StartCloudVodFileStream)(JNIEnv *env, jobject self, jint login, jlong nid,
                                                                  jint fileId, jint wnd, jobject dec, jobject yuv,
                                                                  jobject notify, jint user) {
    time_t t0;
    int dur;
    pthread_mutex_lock(&lock);
    int acct = session_account(login), cid = recording_find(acct, nid, fileId, &t0, &dur);
    jint h = start(env, login, CLOUD, cid ? cam_find(acct, nid, cid) : NULL, t0, dur, yuv, notify);
    pthread_mutex_unlock(&lock);
    return h;
}

/* The stop calls are passed (login, play handle) by PersonManager. */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1StopRealPlay)(JNIEnv *env, jobject self, jint login, jint play) {
    return stop(play, LIVE);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StopVodPlay)(JNIEnv *env, jobject self, jint login, jint play) {
    return stop(play, VOD);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StopCloudVodStream)(JNIEnv *env, jobject self, jint login, jint play) {
    return stop(play, CLOUD);
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StopDemoVideo)(JNIEnv *env, jobject self, jint login, jint play) {
    return stop(play, DEMO);
}

/* Moves a playback to the given percentage of its length. */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1SeekVodStream)(JNIEnv *env, jobject self, jint login, jint play, jstring time,
                                                        jint percent, jint pos, jint fileTime) {
    pthread_mutex_lock(&lock);
    struct stream *s = find(play);
    int r = s && s->total ? 0 : -1;
    if (!r) s->n = s->total * percent / 100 * FPS;
    pthread_mutex_unlock(&lock);
    return r;
}

static void le32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static unsigned char clamp(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }

/* Writes an I420 frame as a 24-bit BMP. */
static int write_bmp(const char *path, const unsigned char *f) {
    unsigned char hd[54] = {'B', 'M'}, row[W * 3];
    FILE *fp = fopen(path, "wb");
    if (!fp) return -1;
    le32(hd + 2, sizeof hd + W * H * 3); le32(hd + 10, sizeof hd); le32(hd + 14, 40); le32(hd + 18, W);
    le32(hd + 22, H); hd[26] = 1; hd[28] = 24; le32(hd + 34, W * H * 3);
    fwrite(hd, sizeof hd, 1, fp);
    for (int y = H - 1; y >= 0; y--) {
        for (int x = 0; x < W; x++) {
            int c = 298 * (f[y * W + x] - 16), uv = y / 2 * (W / 2) + x / 2;
            int u = f[W * H + uv] - 128, v = f[W * H * 5 / 4 + uv] - 128;
            row[x * 3] = clamp((c + 516 * u + 128) >> 8);
            row[x * 3 + 1] = clamp((c - 100 * u - 208 * v + 128) >> 8);
            row[x * 3 + 2] = clamp((c + 409 * v + 128) >> 8);
        }
        fwrite(row, sizeof row, 1, fp);
    }
    return fclose(fp) ? -1 : 0;
}

/* PersonManager passes (login, play handle, path, play type). */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1Snapshot)(JNIEnv *env, jobject self, jint login, jint play, jstring path,
                                                   jint size) {
    char p[1024];
    cstr(env, path, p, sizeof p);
    pthread_mutex_lock(&lock);
    struct stream *s = find(play);
    int ipc = s ? s->ipc : 0, cid = s ? s->cid : 0, n = s ? s->n : 0;
    pthread_mutex_unlock(&lock);
    if (!s) return -1;
    unsigned char *f = malloc(FRAME);
    render(f, ipc, cid, n);
    int r = write_bmp(p, f);
    free(f);
    return r;
}

/* Appends the stream's frames (raw I420, W x H) to the file until StopRecord. */
JNIEXPORT jint JNICALL SDK_FN(TGClient_1StartRecord)(JNIEnv *env, jobject self, jint login, jint play, jstring path,
                                                      jint type) {
    char p[1024];
    cstr(env, path, p, sizeof p);
    pthread_mutex_lock(&lock);
    struct stream *s = find(play);
    int r = s && !s->rec && (s->rec = fopen(p, "wb")) ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jint JNICALL SDK_FN(TGClient_1StopRecord)(JNIEnv *env, jobject self, jint login, jint play, jint type) {
    pthread_mutex_lock(&lock);
    struct stream *s = find(play);
    int r = s && s->rec ? fclose(s->rec) ? -1 : 0 : -1;
    if (s) s->rec = NULL;
    pthread_mutex_unlock(&lock);
    return r;
}
