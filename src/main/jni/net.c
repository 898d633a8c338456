/* The network client of the gymj library (NETWORK.md): the natives of GameEngine that talk to the
 * game server, and the net_* calls of net.h that gymj.c uses while logged in.
 *
 * Frames: 2-byte big-endian count N, then N UTF-16 units, each 2 bytes big-endian; char 0 is the
 * type. Two links: the game link (connectsvr .. disconnectsvr, read by LoginTask's thread through
 * recvmsg) and a short registration link (quickreg/quickreginfo, read by the registration thread).
 * Only one thread reads a link; a link closed by another thread while it is being read is shut down
 * at once and closed by the reader when its wait ends. One mutex guards the links and everything
 * the last frames left (the UI thread reads that while the reader writes it). */
#include "net.h"
#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <sys/socket.h>

#define MAXFRAME 65535
#define MAXROOMS 10
#define TEXTLEN 512

typedef struct {
    int fd;        /* open socket, -1 when closed */
    int reading;   /* the fd the reader is waiting on, -1 when none */
    int zombie;    /* shut down while being read: the reader closes it */
    unsigned gen;  /* counts the connects, so the reader drops bytes of an older socket */
} link_t;

typedef struct {   /* a reader's bytes of an unfinished frame */
    unsigned gen;
    int len;
    unsigned char b[2 + 2 * MAXFRAME];
} rdbuf_t;

static pthread_mutex_t mx = PTHREAD_MUTEX_INITIALIZER;
static link_t game = {-1, -1, -1, 0}, reg = {-1, -1, -1, 0};
static rdbuf_t game_rd, reg_rd;
static jchar game_frame[MAXFRAME], reg_frame[MAXFRAME];   /* reader-owned */

/* what the frames left (under mx) */
static jchar last[MAXFRAME];
static int lastn;
static int nrooms, online_total, online[MAXROOMS];
static jchar roomname[MAXROOMS][10];
static jchar players[4][10];
static jchar info[2000], ninfo[1000], actions[4];
static int score[200];
static int t_secs, t_have;
static struct timespec t_at;
static int action_new;
static jchar text[TEXTLEN];
static int textn;

/* ---- frames and sockets (no JNI) ---- */

static void lock(void) { pthread_mutex_lock(&mx); }
static void unlock(void) { pthread_mutex_unlock(&mx); }

/* Connects to GYMJ_SERVER ("host:port", default 127.0.0.1:7100); the socket or -1. */
static int tcp_connect(void)
{
    char host[256] = "127.0.0.1", port[32] = "7100";
    const char *s = getenv("GYMJ_SERVER");
    const char *colon = s ? strrchr(s, ':') : NULL;
    struct addrinfo hints, *res;
    int fd;
    if (colon && colon - s < (int)sizeof host) {
        memcpy(host, s, (size_t)(colon - s));
        host[colon - s] = 0;
        snprintf(port, sizeof port, "%s", colon + 1);
    }
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0)
        return -1;
    fd = socket(res->ai_family, res->ai_socktype | SOCK_CLOEXEC, res->ai_protocol);
    if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen) < 0) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Sends one frame; 0 on success, -1 on error. */
static int send_frame(int fd, const jchar *c, int n)
{
    unsigned char b[2 + 2 * MAXFRAME];
    size_t len = 2 + 2 * (size_t)n, off = 0;
    b[0] = (unsigned char)(n >> 8);
    b[1] = (unsigned char)n;
    for (int i = 0; i < n; i++) {
        b[2 + 2 * i] = (unsigned char)(c[i] >> 8);
        b[3 + 2 * i] = (unsigned char)c[i];
    }
    while (off < len) {
        ssize_t w = send(fd, b + off, len - off, MSG_NOSIGNAL);
        if (w < 0 && errno == EINTR)
            continue;
        if (w <= 0)
            return -1;
        off += (size_t)w;
    }
    return 0;
}

static long ms_since(const struct timespec *t0)
{
    struct timespec t1;
    clock_gettime(CLOCK_MONOTONIC, &t1);
    return (t1.tv_sec - t0->tv_sec) * 1000 + (t1.tv_nsec - t0->tv_nsec) / 1000000;
}

/* Waits up to ms for a whole frame on fd; partial bytes stay in rd. The frame's length (>= 0) into
 * *n and 1; 0 on time-out; -1 when the connection is closed or fails. */
static int recv_frame(int fd, rdbuf_t *rd, jchar *out, int *n, int ms)
{
    struct timespec t0;
    clock_gettime(CLOCK_MONOTONIC, &t0);
    for (;;) {
        int cnt = rd->len >= 2 ? rd->b[0] << 8 | rd->b[1] : 0, flen = 2 + 2 * cnt;
        if (rd->len >= flen) {
            for (int i = 0; i < cnt; i++)
                out[i] = (jchar)(rd->b[2 + 2 * i] << 8 | rd->b[3 + 2 * i]);
            memmove(rd->b, rd->b + flen, (size_t)(rd->len - flen));
            rd->len -= flen;
            *n = cnt;
            return 1;
        }
        long left = ms - ms_since(&t0);
        if (left <= 0)
            return 0;
        struct pollfd p = {fd, POLLIN, 0};
        int r = poll(&p, 1, (int)left);
        if (r < 0 && errno == EINTR)
            continue;
        if (r <= 0)
            return r;
        ssize_t got = recv(fd, rd->b + rd->len, sizeof rd->b - (size_t)rd->len, 0);
        if (got < 0 && (errno == EINTR || errno == EAGAIN))
            continue;
        if (got <= 0)
            return -1;
        rd->len += (int)got;
    }
}

/* Closes a link (under mx): at once, or by its reader when one is waiting on it. */
static void link_close(link_t *l)
{
    if (l->fd < 0)
        return;
    shutdown(l->fd, SHUT_RDWR);
    if (l->reading == l->fd)
        l->zombie = l->fd;
    else
        close(l->fd);
    l->fd = -1;
}

/* Connects a link and sends its first frame; 1 if connected. */
static int link_open(link_t *l, const jchar *first, int n)
{
    int fd = tcp_connect();
    if (fd < 0)
        return 0;
    if (send_frame(fd, first, n) < 0) {
        close(fd);
        return 0;
    }
    lock();
    link_close(l);
    l->fd = fd;
    l->gen++;
    unlock();
    return 1;
}

/* Reads a frame from a link (only one reader per link): 1 frame, 0 time-out, -1 closed. */
static int link_recv(link_t *l, rdbuf_t *rd, jchar *out, int *n, int ms)
{
    lock();
    int fd = l->fd;
    unsigned gen = l->gen;
    if (fd < 0) {
        unlock();
        return -1;
    }
    l->reading = fd;
    unlock();
    if (rd->gen != gen) {
        rd->gen = gen;
        rd->len = 0;
    }
    int r = recv_frame(fd, rd, out, n, ms);
    lock();
    l->reading = -1;
    if (l->zombie == fd) {
        close(fd);
        l->zombie = -1;
        r = -1;
    } else if (r < 0 && l->fd == fd) {
        close(fd);
        l->fd = -1;
    }
    unlock();
    return r;
}

static void set_text(const jchar *c, int n)   /* under mx; trailing NULs dropped */
{
    if (n < 0)
        n = 0;
    while (n > 0 && c[n - 1] == 0)
        n--;
    if (n > TEXTLEN)
        n = TEXTLEN;
    if (n > 0)
        memcpy(text, c, (size_t)n * sizeof(jchar));
    textn = n;
}

static void set_text_c(const char *utf8)      /* under mx; UTF-8 (BMP) to UTF-16 */
{
    const unsigned char *s = (const unsigned char *)utf8;
    textn = 0;
    while (*s && textn < TEXTLEN) {
        unsigned c = *s++;
        if (c >= 0xE0) {
            c = (c & 0x0F) << 12;
            c |= (*s++ & 0x3Fu) << 6;
            c |= *s++ & 0x3Fu;
        } else if (c >= 0xC0) {
            c = (c & 0x1F) << 6;
            c |= *s++ & 0x3Fu;
        }
        text[textn++] = (jchar)c;
    }
}

static jchar at(const jchar *f, int n, int i) { return i < n ? f[i] : 0; }

/* Keeps what a game frame says for the calls that read it later (takes mx). */
static void store_frame(const jchar *f, int n)
{
    lock();
    memcpy(last, f, (size_t)n * sizeof(jchar));
    lastn = n;
    switch (n > 0 ? f[0] : 0) {
    case 'l':
        set_text(f + 2, n - 2);
        break;
    case 'e':
        set_text(f + 1, n - 1);
        break;
    case 'o':
        nrooms = at(f, n, 1);
        if (nrooms > MAXROOMS)
            nrooms = MAXROOMS;
        online_total = at(f, n, 2);
        memset(online, 0, sizeof online);
        memset(roomname, 0, sizeof roomname);
        for (int i = 0; i < nrooms; i++) {
            online[i] = at(f, n, 3 + 11 * i);
            for (int k = 0; k < 10; k++)
                roomname[i][k] = at(f, n, 4 + 11 * i + k);
        }
        break;
    case 'p':
        for (int s = 0; s < 4; s++)
            for (int k = 0; k < 10; k++)
                players[s][k] = at(f, n, 1 + 10 * s + k);
        break;
    case 's':
        for (int i = 0; i < 2000; i++)
            info[i] = at(f, n, 1 + i);
        break;
    case 'n':
        for (int i = 0; i < 1000; i++)
            ninfo[i] = at(f, n, 1 + i);
        break;
    case 'c':
        for (int i = 0; i < 200; i++)
            score[i] = (int)((unsigned)at(f, n, 1 + 2 * i) << 16 | at(f, n, 2 + 2 * i));
        break;
    case 'a':
        for (int i = 0; i < 4; i++)
            actions[i] = at(f, n, 1 + i);
        action_new = 1;
        break;
    case 't':
        t_secs = at(f, n, 1);
        t_have = 1;
        clock_gettime(CLOCK_MONOTONIC, &t_at);
        break;
    }
    unlock();
}

static void reset_game_state(void)   /* under mx */
{
    lastn = 0;
    nrooms = 0;
    online_total = 0;
    memset(online, 0, sizeof online);
    memset(roomname, 0, sizeof roomname);
    memset(players, 0, sizeof players);
    memset(info, 0, sizeof info);
    memset(ninfo, 0, sizeof ninfo);
    memset(actions, 0, sizeof actions);
    memset(score, 0, sizeof score);
    t_have = 0;
    t_secs = 0;
    action_new = 0;
}

/* Seconds left of the last 't', counting down by the clock. */
static int time_left(void)
{
    int left = 0;
    lock();
    if (t_have)
        left = t_secs - (int)(ms_since(&t_at) / 1000);
    unlock();
    return left < 0 ? 0 : left;
}

/* ---- JNI helpers ---- */

void put_chars(JNIEnv *env, jcharArray a, const jchar *c, int n)
{
    int len = (*env)->GetArrayLength(env, a);
    if (n > len)
        n = len;
    if (n > 0)
        (*env)->SetCharArrayRegion(env, a, 0, n, c);
}

/* Reads chars 0..n-1 of a Java array into c; missing ones are 0. */
void get_chars(JNIEnv *env, jcharArray a, jchar *c, int n)
{
    int len = (*env)->GetArrayLength(env, a);
    memset(c, 0, (size_t)n * sizeof(jchar));
    if (len > n)
        len = n;
    if (len > 0)
        (*env)->GetCharArrayRegion(env, a, 0, len, c);
}

static jstring new_str(JNIEnv *env, const jchar *c, int n)   /* trailing spaces and NULs trimmed */
{
    while (n > 0 && (c[n - 1] == 0 || c[n - 1] == ' '))
        n--;
    return (*env)->NewString(env, c, n);
}

/* ---- net.h: the table while logged in ---- */

int net_active(void)
{
    lock();
    int a = game.fd >= 0;
    unlock();
    return a;
}

int net_getgameinfo(JNIEnv *env, jcharArray buf)
{
    jchar c[2000];
    lock();
    memcpy(c, info, sizeof c);
    unlock();
    put_chars(env, buf, c, 2000);
    return 1;
}

int net_getgamepalyerscore(JNIEnv *env, jintArray buf)
{
    jint c[200];
    lock();
    for (int i = 0; i < 200; i++)
        c[i] = score[i];
    unlock();
    int n = (*env)->GetArrayLength(env, buf);
    (*env)->SetIntArrayRegion(env, buf, 0, n < 200 ? n : 200, c);
    return 1;
}

int net_getplayeraction(JNIEnv *env, jcharArray buf)
{
    jchar c[4];
    lock();
    memcpy(c, actions, sizeof c);
    unlock();
    put_chars(env, buf, c, 4);
    return 1;
}

int net_ontimer(void)
{
    lock();
    int r = action_new ? 2 : 0;
    action_new = 0;
    unlock();
    return r;
}

/* ---- GameEngine natives: the game link ---- */

JNI(jint, connectsvr)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar f[41];
    f[0] = 'L';
    get_chars(env, buf, f + 1, 40);
    lock();
    reset_game_state();
    textn = 0;
    unlock();
    return link_open(&game, f, 41);
}

JNI(jint, disconnectsvr)(JNIEnv *env, jobject self)
{
    lock();
    link_close(&game);
    unlock();
    return 1;
}

JNI(jint, sendmsg)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar c[129];
    int n = (*env)->GetArrayLength(env, buf);
    if (n > 129)
        n = 129;
    get_chars(env, buf, c, n);
    lock();
    int r = game.fd >= 0 && send_frame(game.fd, c, n) == 0;
    unlock();
    return r;
}

JNI(jint, recvmsg)(JNIEnv *env, jobject self, jcharArray buf)
{
    int n = 0, r = link_recv(&game, &game_rd, game_frame, &n, 1000);
    if (r <= 0)
        return r;
    store_frame(game_frame, n);
    put_chars(env, buf, game_frame, n);
    return n > 0 ? game_frame[0] : 0;
}

JNI(jint, getmsgbuf)(JNIEnv *env, jobject self, jcharArray buf)
{
    lock();
    int n = lastn;
    put_chars(env, buf, last, n);
    unlock();
    return n;
}

JNI(jint, getonline)(JNIEnv *env, jobject self, jintArray buf)
{
    jint c[MAXROOMS];
    lock();
    int n = nrooms, tot = online_total;
    for (int i = 0; i < MAXROOMS; i++)
        c[i] = online[i];
    unlock();
    int len = (*env)->GetArrayLength(env, buf);
    if (n > len)
        n = len;
    if (n > 0)
        (*env)->SetIntArrayRegion(env, buf, 0, n, c);
    return tot;
}

JNI(jint, getroominfo)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar c[MAXROOMS * 10];
    lock();
    int n = nrooms;
    memcpy(c, roomname, sizeof c);
    unlock();
    put_chars(env, buf, c, n * 10);
    return n;
}

JNI(jstring, getroomname)(JNIEnv *env, jobject self, jint i)
{
    jchar c[10] = {0};
    lock();
    if (i >= 0 && i < nrooms)
        memcpy(c, roomname[i], sizeof c);
    unlock();
    return new_str(env, c, 10);
}

JNI(jstring, getplayername)(JNIEnv *env, jobject self, jint seat)
{
    jchar c[10] = {0};
    lock();
    if (seat >= 0 && seat < 4)
        memcpy(c, players[seat], sizeof c);
    unlock();
    return new_str(env, c, 10);
}

JNI(jstring, getmessage)(JNIEnv *env, jobject self)
{
    jchar c[TEXTLEN];
    lock();
    int n = textn;
    memcpy(c, text, (size_t)n * sizeof(jchar));
    unlock();
    return (*env)->NewString(env, c, n);
}

JNI(jint, netgetgameinfo)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar c[1000];
    lock();
    memcpy(c, ninfo, sizeof c);
    unlock();
    put_chars(env, buf, c, 1000);
    return 1;
}

JNI(jint, ontime)(JNIEnv *env, jobject self) { return time_left(); }

/* ---- GameEngine natives: the registration link ---- */

JNI(jint, quickreg)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar q = 'Q';
    return link_open(&reg, &q, 1);
}

JNI(jint, recvregmsg)(JNIEnv *env, jobject self, jcharArray buf)
{
    for (;;) {   /* frames other than 'q' are skipped */
        int n = 0, r = link_recv(&reg, &reg_rd, reg_frame, &n, 1000);
        if (r <= 0)
            return r;
        if (n < 1 || reg_frame[0] != 'q')
            continue;
        jchar c[33];
        c[0] = at(reg_frame, n, 1);
        for (int i = 1; i < 33; i++)
            c[i] = at(reg_frame, n, i + 1);
        put_chars(env, buf, c, 33);
        lock();
        link_close(&reg);
        unlock();
        return 1;
    }
}

JNI(jint, quickreginfo)(JNIEnv *env, jobject self, jcharArray buf)
{
    jchar f[101];
    f[0] = 'R';
    get_chars(env, buf, f + 1, 100);
    return link_open(&reg, f, 101);
}

JNI(jint, recvreginfomsg)(JNIEnv *env, jobject self, jcharArray buf)
{
    for (;;) {
        int n = 0, r = link_recv(&reg, &reg_rd, reg_frame, &n, 1000);
        if (r == 0)
            return 0;
        jchar ok = 0;
        if (r < 0) {
            lock();
            set_text_c("与服务器的连接已断开，注册失败");
            unlock();
        } else {
            if (n < 1 || reg_frame[0] != 'r')
                continue;
            ok = at(reg_frame, n, 1);
            lock();
            set_text(reg_frame + 2, n - 2);
            link_close(&reg);
            unlock();
        }
        put_chars(env, buf, &ok, 1);
        return 1;
    }
}
