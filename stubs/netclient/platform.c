/*
 * Stand-in for the platform server behind the vendor's NetClientSDK: the demo accounts, the
 * organisation tree, the cameras and their cloud recordings, and the JSON replies built from them.
 */
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "sdk.h"

static const struct { const char *user; int id; } accounts[] = {{"demo", 1001}, {"direct", 1002}, {"nocam", 1003}};
static const struct { int acct, id, parent; const char *name; } orgs[] = {
    {1001, 10, 0, "城东分局"}, {1001, 20, 0, "城西分局"}, {1001, 30, 0, "江北分局"},
    {1001, 11, 10, "东门派出所"}, {1001, 21, 20, "西门派出所"}};
#define NORGS (int)(sizeof orgs / sizeof orgs[0])
static struct cam cams[40];
static int ncams;

static void add_cam(int acct, int org, int node, int ipc, int cid, int online, const char *dev, const char *name) {
    struct cam *c = &cams[ncams++];
    c->acct = acct; c->org = org; c->node = node; c->ipc = ipc; c->cid = cid; c->online = online;
    snprintf(c->dev, sizeof c->dev, "%s", dev);
    snprintf(c->name, sizeof c->name, "%s", name);
}

void platform_init(void) {
    char dev[48], name[48];
    add_cam(1001, 11, 101, 100001, 1, 1, "东门仓库", "大门");
    add_cam(1001, 11, 101, 100001, 2, 1, "东门仓库", "仓库");
    add_cam(1001, 11, 102, 100002, 1, 0, "东门商铺", "前门");
    add_cam(1001, 21, 201, 200001, 1, 1, "西门超市", "收银台");
    add_cam(1001, 30, 301, 300001, 1, 1, "江北学校", "操场");
    for (int i = 2; i <= 25; i++) {
        snprintf(dev, sizeof dev, "江北监控点%02d", i);
        snprintf(name, sizeof name, "监控点%02d", i);
        add_cam(1001, 30, 300 + i, 300000 + i, 1, i % 5 != 0, dev, name);
    }
    add_cam(1002, -1, 0, 500001, 1, 1, "客厅", "客厅");
    add_cam(1002, -1, 0, 500002, 1, 1, "门口", "门口");
    add_cam(1002, -1, 0, 500003, 1, 0, "车库", "车库");
}

void put(struct buf *b, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        if (!b->p) b->p = malloc(b->cap = 512);
        va_start(ap, fmt);
        size_t k = vsnprintf(b->p + b->n, b->cap - b->n, fmt, ap);
        va_end(ap);
        if (k < b->cap - b->n) { b->n += k; return; }
        b->p = realloc(b->p, b->cap = (b->cap + k) * 2);
    }
}

int parse_time(const char *s, time_t *t) {
    struct tm tm = {0};
    if (sscanf(s, "%d-%d-%d %d:%d:%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour, &tm.tm_min, &tm.tm_sec) != 6)
        return -1;
    tm.tm_year -= 1900; tm.tm_mon--; tm.tm_isdst = -1;
    *t = mktime(&tm);
    return 0;
}

int account_check(const char *user, const char *psw) {
    for (size_t i = 0; i < sizeof accounts / sizeof accounts[0]; i++)
        if (!strcmp(user, accounts[i].user) && !strcmp(psw, "123456")) return accounts[i].id;
    return 0;
}

const struct cam *cam_find(int acct, long long ipc, int cid) {
    for (int i = 0; i < ncams; i++)
        if (cams[i].acct == acct && cams[i].ipc == ipc && cams[i].cid == cid) return &cams[i];
    return NULL;
}

/* Cameras of one device are adjacent: i starts a device when the one before is another. */
static int first_of_device(int i) { return i == 0 || cams[i - 1].ipc != cams[i].ipc; }
static int last_of_device(int i) { return i == ncams - 1 || cams[i + 1].ipc != cams[i].ipc; }

void json_camera_info(struct buf *b, int acct, int first) {
    int n = 0, devices = 0;
    for (int i = 0; i < ncams; i++) devices += cams[i].acct == acct && first_of_device(i);
    if (!first) {
        put(b, ",\"jsonstr\":{\"total\":%d,\"es\":[", devices);
        for (int i = 0; i < ncams; i++) {
            if (cams[i].acct != acct) continue;
            if (first_of_device(i)) put(b, "%s{\"esid\":\"%d\",\"isbandwidth\":0,\"netType\":0,\"cams\":[", n++ ? "," : "", cams[i].ipc);
            put(b, "%s{\"camid\":%d,\"state\":%d,\"cloudstate\":1,\"devicestatus\":0,\"ptz\":1}%s",
                first_of_device(i) ? "" : ",", cams[i].cid, cams[i].online, last_of_device(i) ? "]}" : "");
        }
        put(b, "]}");
        return;
    }
    for (int i = 0; i < NORGS; i++) {
        if (orgs[i].acct != acct || orgs[i].parent) continue;
        put(b, "%s{\"orgnid\":%d,\"orgn_name\":\"%s\"}", n++ ? "," : ",\"orgn_parent\":0,\"orgns\":[", orgs[i].id, orgs[i].name);
    }
    if (n) {
        put(b, "],\"total\":%d", n);
    } else if (devices) {
        put(b, ",\"total\":%d,\"ts\":[{\"tip\":\"127.0.0.1\",\"tsp\":13001}],\"ipc\":[", devices);
        for (int i = 0; i < ncams; i++) {
            if (cams[i].acct != acct || !first_of_device(i)) continue;
            int online = 0;
            for (int j = i; j < ncams && cams[j].ipc == cams[i].ipc; j++) online |= cams[j].online;
            put(b, "%s{\"nid\":\"%d\",\"ipcname\":\"%s\",\"devicestatus\":0,\"ptz\":1,\"online\":%d,\"cloudstate\":1}",
                n++ ? "," : "", cams[i].ipc, cams[i].dev, online);
        }
        put(b, "],\"es\":[");
        for (int i = 0, e = 0; i < ncams; i++) {
            if (cams[i].acct != acct) continue;
            if (first_of_device(i)) put(b, "%s{\"sname\":\"%s\",\"nid\":\"%d\",\"cam\":[", e++ ? "," : "", cams[i].dev, cams[i].ipc);
            put(b, "%s{\"cid\":\"%d\",\"cname\":\"%s\"}%s", first_of_device(i) ? "" : ",", cams[i].cid, cams[i].name,
                last_of_device(i) ? "]}" : "");
        }
        put(b, "]");
    } else {
        put(b, ",\"total\":0");
    }
}

static int in_page(int *k, int start, int count) {
    int i = (*k)++;
    return i >= start && i < start + count;
}

/* The children of a node: its organisations (type 1), then one device node (type 2) per camera. */
void json_tree(struct buf *b, int acct, int node, int start, int count) {
    int k = 0, sent = 0;
    put(b, ",\"Nodes\":[");
    for (int i = 0; i < NORGS; i++) {
        if (orgs[i].acct != acct || orgs[i].parent != node) continue;
        if (in_page(&k, start, count))
            put(b, "%s{\"id\":%d,\"name\":\"%s\",\"type\":1,\"pro\":{}}", sent++ ? "," : "", orgs[i].id, orgs[i].name);
    }
    for (int i = 0; i < ncams; i++) {
        const struct cam *c = &cams[i];
        if (c->acct != acct || c->org != node) continue;
        if (in_page(&k, start, count))
            put(b, "%s{\"id\":%d,\"name\":\"%s\",\"type\":2,\"pro\":{\"state\":%d,\"nid\":\"%d\",\"children\":"
                   "[{\"id\":%d,\"name\":\"%s\",\"type\":0,\"pro\":{\"cid\":%d}}]}}",
                sent++ ? "," : "", c->node, c->dev, c->online, c->ipc, c->node * 100 + c->cid, c->name, c->cid);
    }
    put(b, "],\"total\":%d", k);
}

static unsigned mix(unsigned h) {
    h ^= h >> 16; h *= 0x7feb352du; h ^= h >> 15; h *= 0x846ca68bu; h ^= h >> 16;
    return h;
}

static int today(void) {
    time_t t = time(NULL);
    struct tm tm;
    localtime_r(&t, &tm);
    return (int)((t + tm.tm_gmtoff) / 86400);
}

/* Recordings of a camera on a day (days since 1970, local): 3 to 5, one in each part of the day. */
static int rec_count(long long ipc, int cid, int day) { return 3 + mix(ipc * 31 + cid * 7 + day) % 3; }

static time_t rec_time(long long ipc, int cid, int day, int k, int *dur) {
    unsigned h = mix(ipc * 131 + cid * 17 + day * 7 + k);
    int slot = 86400 / rec_count(ipc, cid, day);
    time_t d = (time_t)day * 86400;
    struct tm tm;
    gmtime_r(&d, &tm);
    tm.tm_isdst = -1;
    *dur = 60 + h % 540;
    return mktime(&tm) + k * slot + h / 540 % (slot - 600);
}

void json_recordings(struct buf *b, int acct, long long ipc, int cid, time_t t1, time_t t2) {
    int n = 0, dur;
    char st[24], et[24];
    struct tm tm;
    put(b, ",\"fileList\":[");
    for (int day = today() - 6; day <= today() && cam_find(acct, ipc, cid); day++)
        for (int k = 0; k < rec_count(ipc, cid, day); k++) {
            time_t s = rec_time(ipc, cid, day, k, &dur), e = s + dur;
            if (s < t1 || s > t2) continue;
            strftime(st, sizeof st, "%Y-%m-%d %H:%M:%S", localtime_r(&s, &tm));
            strftime(et, sizeof et, "%Y-%m-%d %H:%M:%S", localtime_r(&e, &tm));
            put(b, "%s{\"fileid\":%d,\"filesize\":%d,\"recordtype\":1,\"starttime\":\"%s\",\"endtime\":\"%s\"}",
                n++ ? "," : "", day * 100 + cid * 10 + k, dur * 25000, st, et);
        }
    put(b, "]");
}

/* A file id is day * 100 + cid * 10 + the recording's index on that day; returns its cid or 0. */
int recording_find(int acct, long long ipc, int fileid, time_t *start, int *dur) {
    int day = fileid / 100, cid = fileid / 10 % 10, k = fileid % 10;
    if (!cam_find(acct, ipc, cid) || day < today() - 6 || day > today() || k >= rec_count(ipc, cid, day)) return 0;
    *start = rec_time(ipc, cid, day, k, dur);
    return cid;
}
