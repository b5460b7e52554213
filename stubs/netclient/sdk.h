/*
 * Stand-in for the vendor's native NetClientSDK: declarations shared by its parts (sdk.c: service,
 * sessions and replies; platform.c: the platform's data; stream.c: play streams).
 */
#include <jni.h>
#include <pthread.h>
#include <time.h>

#define SDK_FN(name) Java_com_zentalix_yuanjian_family_Utils_TGClientSDK_##name

struct cam { int acct, org, node, ipc, cid, online; char dev[48], name[48]; };
struct buf { char *p; size_t n, cap; };

extern JavaVM *vm;
extern pthread_mutex_t lock;

void cstr(JNIEnv *env, jstring js, char *out, size_t size);
int session_account(int login);
void streams_stop(int login);

void platform_init(void);
void put(struct buf *b, const char *fmt, ...);
int parse_time(const char *s, time_t *t);
int account_check(const char *user, const char *psw);
const struct cam *cam_find(int acct, long long ipc, int cid);
void json_camera_info(struct buf *b, int acct, int first);
void json_tree(struct buf *b, int acct, int node, int start, int count);
void json_recordings(struct buf *b, int acct, long long ipc, int cid, time_t t1, time_t t2);
int recording_find(int acct, long long ipc, int fileid, time_t *start, int *dur);
