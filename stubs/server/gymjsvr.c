/* gymjsvr: a stand-in for the game's own server, which cannot be had. It lets the network client of
 * the app (net.c, LoginTask, the room and table screens) run against something real:
 *   - accounts in memory (quick registration, registration, login; none survive a restart),
 *   - 6 rooms with online counts,
 *   - a new table with 3 AI seats for every player who asks to be seated, played by the same rules
 *     core as the offline game (src/main/jni/mj.c, linked in; no second copy of the rules),
 *   - seat 0 plays without 报听 (button 9): the network messages have none; the AI seats never
 *     declare it,
 *   - one thread per client; that thread reads the client's frames and steps its table every
 *     ~200 ms (~100 ms while the dice roll), sending what changed. The environment variable
 *     GYMJSVR_STEP_MS sets another step (tests play whole hands with a short one).
 * Frames and messages are those of NETWORK.md: 2-byte big-endian count N, then N UTF-16 units as
 * 2 big-endian bytes; char 0 is the type.
 *
 * Usage: gymjsvr PORT [USER:PASSWORD ...]   listens on 127.0.0.1:PORT; each USER:PASSWORD is an
 * account made at start. Build (from the project root):
 *   gcc -O2 -Wall -Isrc/main/jni -o target/server/gymjsvr stubs/server/gymjsvr.c src/main/jni/mj.c -lpthread
 */
#include <errno.h>
#include <poll.h>
#include <pthread.h>
#include <signal.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <sys/socket.h>
#include "mj.h"

#define MAXFRAME 65535
#define NROOMS 6
#define TURN_SECS 15
#define GRACE_SECS 3      /* after the client's own countdown, the server acts for it */
#define MAXACC 4096

typedef uint16_t u16;

/* ---- shared: accounts and rooms (under mx) ---- */

typedef struct {
    u16 name[20], pwd[20];
    int male;
} account;

static pthread_mutex_t mx = PTHREAD_MUTEX_INITIALIZER;
static account accounts[MAXACC];
static unsigned rseed;   /* quick registration's passwords */
static int naccounts, guest_no = 10000, online_total, room_online[NROOMS];
static int step_ms = 200;   /* a table step; half of it while the dice roll */
static const char *room_names[NROOMS] = {"新手场", "初级场", "中级场", "高级场", "高手场", "大师场"};
static const char *ai_names[3] = {"东方不败", "南宫秀", "北乔峰"};
static const int ai_male[3] = {1, 0, 1};

/* ---- text: UTF-8 literals to UTF-16, fixed fields ---- */

static int utf16(const char *s, u16 *out, int max)
{
    const unsigned char *p = (const unsigned char *)s;
    int n = 0;
    while (*p && n < max) {
        unsigned c = *p++;
        if (c >= 0xE0) {
            c = (c & 0x0F) << 12;
            c |= (*p++ & 0x3Fu) << 6;
            c |= *p++ & 0x3Fu;
        } else if (c >= 0xC0) {
            c = (c & 0x1F) << 6;
            c |= *p++ & 0x3Fu;
        }
        out[n++] = (u16)c;
    }
    return n;
}

/* a field of n chars: the string, space-padded */
static void field(u16 *dst, const u16 *src, int srcn, int n)
{
    for (int i = 0; i < n; i++)
        dst[i] = i < srcn ? src[i] : ' ';
}

static int ulen(const u16 *s, int max)   /* length without trailing NULs and spaces */
{
    while (max > 0 && (s[max - 1] == 0 || s[max - 1] == ' '))
        max--;
    return max;
}

static int ueq(const u16 *a, int an, const u16 *b, int bn)
{
    an = ulen(a, an);
    bn = ulen(b, bn);
    return an == bn && memcmp(a, b, (size_t)an * sizeof(u16)) == 0;
}

static int find_account(const u16 *name)   /* under mx */
{
    for (int i = 0; i < naccounts; i++)
        if (ueq(accounts[i].name, 20, name, 20))
            return i;
    return -1;
}

static int add_account(const u16 *name, int nn, const u16 *pwd, int pn, int male)   /* under mx */
{
    if (naccounts >= MAXACC)
        return -1;
    account *a = &accounts[naccounts];
    memset(a, 0, sizeof *a);
    memcpy(a->name, name, (size_t)(nn < 20 ? nn : 20) * sizeof(u16));
    memcpy(a->pwd, pwd, (size_t)(pn < 20 ? pn : 20) * sizeof(u16));
    a->male = male;
    return naccounts++;
}

/* ---- frames ---- */

static int send_frame(int fd, const u16 *c, int n)
{
    static __thread unsigned char b[2 + 2 * MAXFRAME];
    b[0] = (unsigned char)(n >> 8);
    b[1] = (unsigned char)n;
    for (int i = 0; i < n; i++) {
        b[2 + 2 * i] = (unsigned char)(c[i] >> 8);
        b[3 + 2 * i] = (unsigned char)c[i];
    }
    size_t len = 2 + 2 * (size_t)n, off = 0;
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

typedef struct {
    int len;
    unsigned char b[2 + 2 * MAXFRAME];
} rdbuf;

/* a whole frame already read into rd: its length into *n and 1, else 0 */
static int take_frame(rdbuf *rd, u16 *out, int *n)
{
    if (rd->len < 2)
        return 0;
    int cnt = rd->b[0] << 8 | rd->b[1], flen = 2 + 2 * cnt;
    if (rd->len < flen)
        return 0;
    for (int i = 0; i < cnt; i++)
        out[i] = (u16)(rd->b[2 + 2 * i] << 8 | rd->b[3 + 2 * i]);
    memmove(rd->b, rd->b + flen, (size_t)(rd->len - flen));
    rd->len -= flen;
    *n = cnt;
    return 1;
}

static long now_ms(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000L + t.tv_nsec / 1000000;
}

/* ---- one client ---- */

typedef struct {
    int fd;
    int logged, acc, male, room;   /* room -1: none */
    u16 name[20];
    mj_game *g;                    /* the table, NULL when not seated */
    int hands;                     /* hands started at this table */
    long next_tick;
    int last_state, turn_key;      /* to notice a hand's end and a turn change */
    long deadline;                 /* the server acts for seat 0 after this (0: nothing due) */
    int passed, pass_turn;         /* 'n' flag of seat 0: 过, shown until the turn moves on */
    int auto_played;               /* 'n' flag of seat 0: 托管, the server acted for it */
    rdbuf rd;
    u16 in[MAXFRAME];
} client;

static int send_text(client *c, u16 type, int ok, const char *text)   /* ok < 0: no ok char */
{
    u16 f[256];
    int n = 0;
    f[n++] = type;
    if (ok >= 0)
        f[n++] = (u16)ok;
    n += utf16(text, f + n, 256 - n);
    return send_frame(c->fd, f, n);
}

static int send_rooms(client *c)
{
    u16 f[3 + 11 * NROOMS], nm[10];
    pthread_mutex_lock(&mx);
    f[0] = 'o';
    f[1] = NROOMS;
    f[2] = (u16)online_total;
    for (int i = 0; i < NROOMS; i++) {
        f[3 + 11 * i] = (u16)room_online[i];
        field(f + 4 + 11 * i, nm, utf16(room_names[i], nm, 10), 10);
    }
    pthread_mutex_unlock(&mx);
    return send_frame(c->fd, f, 3 + 11 * NROOMS);
}

static void set_room(client *c, int room)
{
    pthread_mutex_lock(&mx);
    if (c->room >= 0)
        room_online[c->room]--;
    c->room = room;
    if (room >= 0)
        room_online[room]++;
    pthread_mutex_unlock(&mx);
}

static int send_players(client *c)
{
    u16 f[41], nm[10];
    f[0] = 'p';
    field(f + 1, c->name, ulen(c->name, 10), 10);
    for (int i = 0; i < 3; i++)
        field(f + 11 + 10 * i, nm, utf16(ai_names[i], nm, 10), 10);
    return send_frame(c->fd, f, 41);
}

static int send_table(client *c)   /* 's' and 'n' */
{
    u16 f[1 + MJ_INFO_LEN], nf[1001] = {0};
    f[0] = 's';
    mj_getgameinfo(c->g, 0, f + 1);
    nf[0] = 'n';
    for (int i = 0; i < 4; i++) {
        nf[1 + 3 + 3 * i] = i == 0 && c->passed;
        nf[1 + 4 + 3 * i] = i == 0 && c->auto_played;
        nf[1 + 5 + 3 * i] = i == 0 ? c->male : ai_male[i - 1];
    }
    return send_frame(c->fd, f, 1 + MJ_INFO_LEN) | send_frame(c->fd, nf, 1001);
}

static int send_score(client *c)
{
    int32_t s[MJ_SCORE_LEN];
    u16 f[1 + 2 * MJ_SCORE_LEN];
    mj_getscore(c->g, 0, s);
    f[0] = 'c';
    for (int i = 0; i < MJ_SCORE_LEN; i++) {
        f[1 + 2 * i] = (u16)((uint32_t)s[i] >> 16);
        f[2 + 2 * i] = (u16)s[i];
    }
    return send_frame(c->fd, f, 1 + 2 * MJ_SCORE_LEN);
}

static int send_actions(client *c)
{
    u16 a[MJ_ACTION_LEN], f[5];
    mj_getactions(c->g, 0, a);
    f[0] = 'a';
    memcpy(f + 1, a, 4 * sizeof(u16));
    return send_frame(c->fd, f, 5);
}

/* 1 while seat 0 must act: a button to press, or a tile to discard */
static int must_act(client *c, u16 *info)
{
    return c->g->state == MJ_PLAY && (c->g->seat[0].opt || info[55]);
}

/* Before a table frame: a new turn (or a new decision for seat 0) gets a 't' of 15 s. */
static int check_turn(client *c, u16 *info)
{
    mj_game *g = c->g;
    int key = g->state == MJ_PLAY ? g->turn * 4 + (g->seat[0].opt != 0) * 2 + (info[55] != 0) : -1;
    if (key == c->turn_key)
        return 0;
    c->turn_key = key;
    if (c->passed && (g->state != MJ_PLAY || g->turn != c->pass_turn))
        c->passed = 0;
    c->deadline = must_act(c, info) ? now_ms() + (TURN_SECS + GRACE_SECS) * 1000L : 0;
    if (key < 0)
        return 0;
    u16 f[2] = {'t', TURN_SECS};
    return send_frame(c->fd, f, 2);
}

/* Sends what changed after the table moved (1) or only its actions cleared (2). */
static int table_changed(client *c, int what)
{
    u16 info[MJ_INFO_LEN];
    int r = 0;
    if (what == 2)
        return send_actions(c);
    mj_getgameinfo(c->g, 0, info);
    r |= check_turn(c, info);
    r |= send_table(c);
    if (c->g->state == MJ_SCORE && c->last_state != MJ_SCORE)
        r |= send_score(c);
    c->last_state = c->g->state;
    return r;
}

/* The client let its time run out: pass, then discard the drawn tile (or the first one allowed). */
static void act_for_client(client *c)
{
    mj_game *g = c->g;
    u16 info[MJ_INFO_LEN];
    if (g->seat[0].opt)
        mj_chooseaction(g, 0, 3);
    mj_getgameinfo(g, 0, info);
    if (g->state == MJ_PLAY && info[55]) {
        int d = g->seat[0].drawn, done = d >= 0 && mj_playmj(g, 0, d % 9 + 1, d / 9);
        for (int t = 0; t < MJ_KINDS && !done; t++)
            if (g->seat[0].cnt[t])
                done = mj_playmj(g, 0, t % 9 + 1, t / 9);
    }
    c->auto_played = 1;
}

static void leave_table(client *c)
{
    free(c->g);
    c->g = NULL;
    c->deadline = 0;
}

static void seat_client(client *c)
{
    if (!c->g) {
        static unsigned counter;
        c->g = malloc(sizeof *c->g);
        if (!c->g)
            return;
        mj_init(c->g, (uint32_t)time(NULL) ^ (uint32_t)now_ms() << 8
                      ^ __sync_add_and_fetch(&counter, 1) * 2654435761u);
        c->g->human[0] = 2;   /* the network has no 听: no button 9 */
        c->hands = 0;
        c->last_state = c->g->state;
        c->turn_key = -1;
        c->passed = c->auto_played = 0;
    }
    if (c->room < 0)
        set_room(c, 0);
    send_players(c);
    send_table(c);
}

static void handle_login(client *c, const u16 *f, int n)
{
    u16 name[20] = {0}, pwd[20] = {0};
    for (int i = 0; i < 20; i++) {
        name[i] = i + 1 < n ? f[i + 1] : 0;
        pwd[i] = i + 21 < n ? f[i + 21] : 0;
    }
    pthread_mutex_lock(&mx);
    int a = find_account(name), ok = a >= 0 && ueq(accounts[a].pwd, 20, pwd, 20);
    int male = a >= 0 ? accounts[a].male : 1;
    if (ok && !c->logged)
        online_total++;
    pthread_mutex_unlock(&mx);
    if (!ulen(name, 20)) {
        send_text(c, 'l', 0, "请输入用户名");
        return;
    }
    if (a < 0) {
        send_text(c, 'l', 0, "用户名不存在");
        return;
    }
    if (!ok) {
        send_text(c, 'l', 0, "密码错误");
        return;
    }
    c->logged = 1;
    c->acc = a;
    c->male = male;
    memcpy(c->name, name, sizeof name);
    send_text(c, 'l', 1, "登录成功");
    send_rooms(c);
}

static void handle_quickreg(client *c)
{
    u16 f[34], nm[20], pw[12];
    char name[32], pwd[8];
    int nn, pn, a;
    pthread_mutex_lock(&mx);
    do {   /* 游客 + a number not yet taken */
        snprintf(name, sizeof name, "游客%d", guest_no++);
        memset(nm, 0, sizeof nm);
        nn = utf16(name, nm, 20);
    } while (find_account(nm) >= 0);
    snprintf(pwd, sizeof pwd, "%06d", rand_r(&rseed) % 1000000);
    pn = utf16(pwd, pw, 12);
    a = add_account(nm, nn, pw, pn, 1);
    pthread_mutex_unlock(&mx);
    f[0] = 'q';
    f[1] = a >= 0;
    field(f + 2, nm, nn, 20);
    field(f + 22, pw, pn, 12);
    send_frame(c->fd, f, 34);
}

static void handle_reg(client *c, const u16 *f, int n)
{
    u16 name[20] = {0}, pwd[12] = {0};
    for (int i = 0; i < 20; i++)
        name[i] = i + 1 < n ? f[i + 1] : 0;
    for (int i = 0; i < 12; i++)
        pwd[i] = i + 21 < n ? f[i + 21] : 0;
    int male = 63 < n ? f[63] == '1' : 1;
    if (!ulen(name, 20) || !ulen(pwd, 12)) {
        send_text(c, 'r', 0, "用户名和密码不能为空");
        return;
    }
    pthread_mutex_lock(&mx);
    int taken = find_account(name) >= 0,
        a = taken ? -1 : add_account(name, ulen(name, 20), pwd, ulen(pwd, 12), male);
    pthread_mutex_unlock(&mx);
    if (taken)
        send_text(c, 'r', 0, "用户名已被注册");
    else if (a < 0)
        send_text(c, 'r', 0, "服务器忙，请稍后再试");
    else
        send_text(c, 'r', 1, "注册成功");
}

static void handle_frame(client *c, const u16 *f, int n)
{
    u16 type = n > 0 ? f[0] : 0, arg = n > 3 ? f[3] : 0;
    switch (type) {
    case 'L':
        handle_login(c, f, n);
        return;
    case 'Q':
        handle_quickreg(c);
        return;
    case 'R':
        handle_reg(c, f, n);
        return;
    case 'h':
        return;
    }
    if (!c->logged)
        return;
    switch (type) {
    case 'k':
        if (n > 1 && f[1] < NROOMS) {
            u16 w[2] = {'w', f[1]};
            set_room(c, f[1]);
            send_frame(c->fd, w, 2);
        } else {
            send_rooms(c);
        }
        break;
    case 'p':
        seat_client(c);
        break;
    case 'g':
        if (!c->g || (c->g->state != MJ_NOSTART && c->g->state != MJ_SCORE))
            break;
        if (c->hands++ == 0)
            mj_newgame(c->g);
        else
            mj_newplay(c->g);
        c->passed = c->auto_played = 0;
        c->next_tick = now_ms();
        table_changed(c, 1);
        break;
    case 1:   /* action: 2 碰, 3 杠, 4 胡, 0 过 */
        if (!c->g || !(arg == 0 || (arg >= 2 && arg <= 4)))
            break;
        if (mj_chooseaction(c->g, 0, arg ? arg - 2 : 3)) {
            c->passed = arg == 0;
            c->pass_turn = c->g->turn;
            c->auto_played = 0;
            table_changed(c, 1);
        }
        break;
    case 2:   /* discard: suit*36 + value-1 */
        if (c->g && arg % 36 < 9 && mj_playmj(c->g, 0, arg % 36 + 1, arg / 36)) {
            c->auto_played = 0;
            table_changed(c, 1);
        }
        break;
    case 'f':
        leave_table(c);
        set_room(c, -1);
        send_text(c, 'e', -1, "您已离开牌桌");
        send_rooms(c);
        break;
    }
}

/* One step of the client's table when due; the time to wait for the next one (ms, -1 none). */
static int step_table(client *c)
{
    if (!c->g || c->hands == 0)
        return -1;
    long now = now_ms();
    if (c->deadline && now >= c->deadline) {
        c->deadline = 0;
        act_for_client(c);
        table_changed(c, 1);
    }
    if (now >= c->next_tick) {
        int r = mj_ontimer(c->g);
        if (r)
            table_changed(c, r);
        int fast = c->g->state == MJ_DICE && c->g->frame < 10;
        c->next_tick = now + (fast ? step_ms / 2 : step_ms);
    }
    long wait = c->next_tick - now_ms();
    if (c->deadline && c->deadline - now_ms() < wait)
        wait = c->deadline - now_ms();
    return wait < 0 ? 0 : (int)wait;
}

static void *client_main(void *arg)
{
    client *c = arg;
    for (;;) {
        int n, wait = step_table(c);
        while (take_frame(&c->rd, c->in, &n))
            handle_frame(c, c->in, n);
        struct pollfd p = {c->fd, POLLIN, 0};
        int r = poll(&p, 1, wait < 0 ? 1000 : wait);
        if (r < 0 && errno != EINTR)
            break;
        if (r > 0) {
            ssize_t got = recv(c->fd, c->rd.b + c->rd.len, sizeof c->rd.b - (size_t)c->rd.len, 0);
            if (got < 0 && (errno == EINTR || errno == EAGAIN))
                continue;
            if (got <= 0)
                break;
            c->rd.len += (int)got;
            while (take_frame(&c->rd, c->in, &n))
                handle_frame(c, c->in, n);
        }
    }
    /* closed: free the table, leave the room */
    leave_table(c);
    set_room(c, -1);
    pthread_mutex_lock(&mx);
    if (c->logged)
        online_total--;
    pthread_mutex_unlock(&mx);
    close(c->fd);
    free(c);
    return NULL;
}

int main(int argc, char **argv)
{
    if (argc < 2 || atoi(argv[1]) <= 0 || atoi(argv[1]) > 65535) {
        fprintf(stderr, "usage: %s PORT [USER:PASSWORD ...]\n", argv[0]);
        return 2;
    }
    signal(SIGPIPE, SIG_IGN);
    if (getenv("GYMJSVR_STEP_MS") && atoi(getenv("GYMJSVR_STEP_MS")) > 0)
        step_ms = atoi(getenv("GYMJSVR_STEP_MS"));
    rseed = (unsigned)time(NULL) ^ (unsigned)getpid() << 16;
    for (int i = 2; i < argc; i++) {   /* accounts made at start */
        char *colon = strchr(argv[i], ':');
        u16 nm[20] = {0}, pw[20] = {0};
        if (!colon)
            continue;
        *colon = 0;
        int nn = utf16(argv[i], nm, 20), pn = utf16(colon + 1, pw, 12);
        add_account(nm, nn, pw, pn, 1);
    }
    int ls = socket(AF_INET, SOCK_STREAM, 0), one = 1;
    setsockopt(ls, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    struct sockaddr_in a;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons((uint16_t)atoi(argv[1]));
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (ls < 0 || bind(ls, (struct sockaddr *)&a, sizeof a) < 0 || listen(ls, 16) < 0) {
        perror("gymjsvr");
        return 1;
    }
    fprintf(stderr, "gymjsvr: listening on 127.0.0.1:%s\n", argv[1]);
    for (;;) {
        int fd = accept(ls, NULL, NULL);
        if (fd < 0) {
            if (errno == EINTR || errno == ECONNABORTED)
                continue;
            perror("accept");
            break;
        }
        setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
        client *c = calloc(1, sizeof *c);
        pthread_t t;
        if (!c) {
            close(fd);
            continue;
        }
        c->fd = fd;
        c->room = -1;
        c->turn_key = -1;
        pthread_attr_t at;
        pthread_attr_init(&at);
        pthread_attr_setdetachstate(&at, PTHREAD_CREATE_DETACHED);
        if (pthread_create(&t, &at, client_main, c) != 0) {
            close(fd);
            free(c);
        }
        pthread_attr_destroy(&at);
    }
    return 0;
}
