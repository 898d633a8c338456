/* The rules core of the gymj library: Guiyang 捉鸡 mahjong as ENGINE.md describes it. No JNI here,
 * so the game-server stand-in links the same file.
 *
 * One mj_game holds a whole table:
 *   mj_init(g, seed)          state 0, scores 1000; seat 0 human, seats 1-3 AI (g->human[])
 *   mj_newgame(g)             scores 1000, seat 0 deals, a hand starts (state 3, the dice)
 *   mj_newplay(g)             scores kept, the last hand's winner deals, a hand starts
 *   mj_ontimer(g)             one step, every ~200 ms (~100 ms in dice frames 0..9): 1 the table
 *                             changed, 2 only the actions were cleared, 0 nothing changed
 *   mj_playmj(g, seat, v, s)  a human seat discards tile (value v, suit s): 1, else 0
 *   mj_chooseaction(g, seat, a)  a human seat presses button a (0 碰 1 杠 2 胡 3 过 9 听): 1, else 0
 *   mj_getgameinfo / mj_getscore / mj_getactions
 *                             GameView's buffers, rotated so that seat `view` is seat 0
 *   mj_save / mj_load         the whole table (with avatar[]) to / from a file: 1 on success
 * g->human[s] may be changed at any time (e.g. 托管): an AI seat acts on the next steps, and a
 * claim it was offered as a human counts as 过. g->human[s] 2: a human seat without button 9 (报听).
 * A tile is a code suit*9 + value-1 (suit 0 万, 1 条, 2 筒). Turns go 0→1→2→3→0. The state is
 * g->state (MJ_*), the turn seat g->turn.
 */
#ifndef GYMJ_MJ_H
#define GYMJ_MJ_H
#include <stdint.h>

#define MJ_KINDS 27
#define MJ_TILES 108
#define MJ_RIVER 64
#define MJ_INFO_LEN 2000
#define MJ_SCORE_LEN 200
#define MJ_ACTION_LEN 10

enum { MJ_NOSTART, MJ_PLAY, MJ_SCORE, MJ_DICE };                           /* states */
enum { MJ_PUNG, MJ_KONG_CLAIMED, MJ_KONG_CONCEALED, MJ_KONG_ADDED };       /* meld kinds */

typedef struct {
    int cnt[MJ_KINDS];      /* concealed tiles without the drawn one */
    int drawn;              /* the drawn tile (after a pung: a hand tile set apart), -1 none */
    int nmeld, meld[4], mkind[4], mfrom[4];  /* melds: tile, kind, discarder of a claimed kong */
    int nriver, river[MJ_RIVER];             /* discards still on the table */
    int ndisc;              /* discards made this hand */
    int ting;               /* 报听 declared */
    int opt, choice;        /* a human's buttons shown (bit i = button i), a claim decision */
    int hu, hutile, hufrom, zimo, qiang;     /* won: tile, discarder (4 self-draw), 自摸, 抢杠 */
    int drawplay, played;   /* right after this seat's discard, and that tile */
    int action, atimer;     /* 1 碰 2 杠 3 胡 4 点炮, and the steps it still shows */
} mj_seat;

typedef struct {            /* one seat's part of the last finished hand */
    int currscore, gen, mendou, zhuanwandou, diandou, huodongji, chongfengji, gudingji,
        redou, chongfengpay, hu, ting, zimo, fan[12], qianggang;
} mj_result;

typedef struct {
    int human[4];           /* 1: the seat plays through mj_playmj / mj_chooseaction */
    int avatar[4];          /* the seats' avatar ids, kept for the save file */
    int score[4];           /* totals */
    int state, phase, turn, dealer, next_dealer, dice[2], frame, wait, drew;
    int wall[MJ_TILES], wall_pos, wall_end;  /* draws from wall_pos, kong replacements from the end */
    int disc, discarder, kong_flag, disc_after_kong, first_yaoji;
    mj_seat seat[4];
    int ji_turned, ji_tile; /* the last finished hand's 翻牌鸡: the chicken tile */
    mj_result result[4];
    uint32_t rng;
} mj_game;

void mj_init(mj_game *g, uint32_t seed);
void mj_newgame(mj_game *g);
void mj_newplay(mj_game *g);
int mj_ontimer(mj_game *g);
int mj_playmj(mj_game *g, int seat, int value, int suit);
int mj_chooseaction(mj_game *g, int seat, int action);
void mj_getgameinfo(const mj_game *g, int view, uint16_t info[MJ_INFO_LEN]);
void mj_getscore(const mj_game *g, int view, int32_t score[MJ_SCORE_LEN]);
void mj_getactions(const mj_game *g, int view, uint16_t actions[MJ_ACTION_LEN]);
int mj_save(const mj_game *g, const char *path);
int mj_load(mj_game *g, const char *path);

#endif
