/* The rules core of gymj (see mj.h and ENGINE.md). */
#include "mj.h"
#include <stdio.h>
#include <string.h>

enum { PH_DRAW, PH_TURN, PH_CLAIM, PH_ROB };          /* what the table waits for in state 1 */
enum { OPT_PENG = 1, OPT_GANG = 2, OPT_HU = 4 };      /* button i shown = bit i */
enum { CH_PASS, CH_PENG, CH_GANG, CH_HU };            /* claim decisions, = the action shown */
enum { ACT_PENG = 1, ACT_GANG, ACT_HU, ACT_DIANPAO };
enum { AI_STEPS = 3, ACTION_STEPS = 5, DICE_FRAMES = 14 };
enum { ANY, PUNGS, TERMS };                           /* which sets a decomposition may use */
#define YAOJI 9                                       /* 1条, the fixed chicken */
#define SAVE_MAGIC 0x4A4D5947u                        /* "GYMJ" */

static const int fan_points[11] = { 30, 60, 30, 20, 40, 20, 20, 10, 10, 10, 10 };

/* ---- tiles and hands ---- */

static int suit(int t) { return t / 9; }
static int val(int t) { return t % 9 + 1; }
static int terminal(int t) { return val(t) == 1 || val(t) == 9; }

static uint32_t rnd(mj_game *g, uint32_t n)
{
    uint32_t x = g->rng;
    x ^= x << 13;
    x ^= x >> 17;
    x ^= x << 5;
    g->rng = x;
    return x % n;
}

static int total(const int *c)
{
    int n = 0;
    for (int t = 0; t < MJ_KINDS; t++)
        n += c[t];
    return n;
}

/* 1 if c (a multiple of 3 tiles) splits into sets (pungs or runs of one suit) that mode allows */
static int sets(int *c, int mode)
{
    int t = 0, ok = 0;
    while (t < MJ_KINDS && !c[t])
        t++;
    if (t == MJ_KINDS)
        return 1;
    if (c[t] >= 3 && (mode != TERMS || terminal(t))) {
        c[t] -= 3;
        ok = sets(c, mode);
        c[t] += 3;
    }
    if (!ok && mode != PUNGS && val(t) <= 7 && c[t + 1] && c[t + 2]
        && (mode != TERMS || val(t) == 1 || val(t) == 7)) {
        c[t]--, c[t + 1]--, c[t + 2]--;
        ok = sets(c, mode);
        c[t]++, c[t + 1]++, c[t + 2]++;
    }
    return ok;
}

/* 1 if c is sets and a pair as mode allows */
static int standard(int *c, int mode)
{
    for (int t = 0; t < MJ_KINDS; t++) {
        if (c[t] < 2 || (mode == TERMS && !terminal(t)))
            continue;
        c[t] -= 2;
        int ok = sets(c, mode);
        c[t] += 2;
        if (ok)
            return 1;
    }
    return 0;
}

static int seven_pairs(const int *c, int nmeld)
{
    if (nmeld || total(c) != 14)
        return 0;
    for (int t = 0; t < MJ_KINDS; t++)
        if (c[t] % 2)
            return 0;
    return 1;
}

/* 1 if the concealed tiles c with nmeld melds are a winning hand */
static int complete(int *c, int nmeld)
{
    return total(c) % 3 == 2 && (seven_pairs(c, nmeld) || standard(c, ANY));
}

static int melded(const mj_seat *p, int t)
{
    int n = 0;
    for (int m = 0; m < p->nmeld; m++)
        if (p->meld[m] == t)
            n += p->mkind[m] == MJ_PUNG ? 3 : 4;
    return n;
}

/* the concealed tiles with the drawn one */
static void full(const mj_seat *p, int *c)
{
    memcpy(c, p->cnt, sizeof p->cnt);
    if (p->drawn >= 0)
        c[p->drawn]++;
}

/* how many tile kinds complete c (3n+1 tiles); kinds the seat holds all four of do not count */
static int waits(const mj_seat *p, int *c)
{
    int n = 0;
    for (int t = 0; t < MJ_KINDS; t++) {
        if (c[t] + melded(p, t) >= 4)
            continue;
        c[t]++;
        n += complete(c, p->nmeld);
        c[t]--;
    }
    return n;
}

static int ready(const mj_seat *p)
{
    int c[MJ_KINDS];
    full(p, c);
    return total(c) % 3 == 1 && waits(p, c) > 0;
}

/* 1 if discarding t leaves a ready hand */
static int keeps_ready(const mj_seat *p, int t)
{
    int c[MJ_KINDS];
    full(p, c);
    if (!c[t])
        return 0;
    c[t]--;
    return waits(p, c) > 0;
}

/* every tile of t the seat holds: hand, drawn, winning tile, melds */
static int held(const mj_seat *p, int t)
{
    return p->cnt[t] + (p->drawn == t) + (p->hu && p->hutile == t) + melded(p, t);
}

static void merge_drawn(mj_seat *p)
{
    if (p->drawn >= 0)
        p->cnt[p->drawn]++;
    p->drawn = -1;
}

static int pung_of(const mj_seat *p, int t)
{
    for (int m = 0; m < p->nmeld; m++)
        if (p->meld[m] == t && p->mkind[m] == MJ_PUNG)
            return m;
    return -1;
}

static void add_meld(mj_seat *p, int t, int kind, int from)
{
    p->meld[p->nmeld] = t;
    p->mkind[p->nmeld] = kind;
    p->mfrom[p->nmeld++] = from;
}

/* ---- the AI ---- */

/* what a tile is worth to its hand: pairs, pungs and two-tile runs count, isolated 1/9 least */
static int worth(const int *c, int t)
{
    int v = val(t), w = 40 * (c[t] - 1);
    w += 20 * ((v > 1 && c[t - 1]) + (v < 9 && c[t + 1]));
    w += 10 * ((v > 2 && c[t - 2]) + (v < 8 && c[t + 2]));
    return w + (terminal(t) ? 0 : v == 2 || v == 8 ? 1 : 2);
}

/* keep the hand ready with the most waits if it can be; else drop the least worth */
static int ai_discard(const mj_seat *p)
{
    int c[MJ_KINDS], best = -1, most = 0;
    full(p, c);
    for (int t = 0; t < MJ_KINDS; t++) {
        if (!c[t])
            continue;
        c[t]--;
        int w = waits(p, c);
        c[t]++;
        if (w > most)
            most = w, best = t;
    }
    for (int t = 0; t < MJ_KINDS && most == 0; t++)
        if (c[t] && (best < 0 || worth(c, t) < worth(c, best)))
            best = t;
    return best;
}

/* ---- what a seat may do ---- */

static int may_discard(const mj_game *g, int s)
{
    return g->state == MJ_PLAY && g->phase == PH_TURN && g->turn == s && !g->seat[s].opt;
}

/* 1 if seat s may discard t now; drawn: t is the drawn tile. After 报听 only the tiles that keep
 * the hand ready on that first discard, then only the drawn tile. */
static int enabled(const mj_game *g, int s, int t, int drawn)
{
    const mj_seat *p = &g->seat[s];
    if (!may_discard(g, s))
        return 0;
    if (!p->ting)
        return 1;
    return p->ndisc == 0 ? keeps_ready(p, t) : drawn;
}

/* button 9: 报听 on the first discard when some discard leaves a ready hand */
static int can_declare(const mj_game *g, int s)
{
    const mj_seat *p = &g->seat[s];
    if (g->human[s] != 1 || !may_discard(g, s) || p->ting || p->ndisc)
        return 0;
    for (int t = 0; t < MJ_KINDS; t++)
        if (keeps_ready(p, t))
            return 1;
    return 0;
}

static int wall_left(const mj_game *g) { return g->wall_end - g->wall_pos; }

/* 1 if the turn seat s may kong t (four held, or a pung and the fourth); after 报听 only when
 * the hand stays ready */
static int kong_ok(const mj_game *g, int s, int t)
{
    const mj_seat *p = &g->seat[s];
    int c[MJ_KINDS], need = pung_of(p, t) >= 0 ? 1 : 4;
    full(p, c);
    if (!wall_left(g) || c[t] < need)
        return 0;
    c[t] -= need;
    return !p->ting || waits(p, c) > 0;
}

/* a tile the turn seat may kong, the drawn one first; -1 none */
static int kong_tile(const mj_game *g, int s)
{
    int d = g->seat[s].drawn;
    if (d >= 0 && kong_ok(g, s, d))
        return d;
    for (int t = 0; t < MJ_KINDS; t++)
        if (kong_ok(g, s, t))
            return t;
    return -1;
}

static int self_win(const mj_game *g, int s)
{
    int c[MJ_KINDS];
    full(&g->seat[s], c);
    return g->drew && complete(c, g->seat[s].nmeld);
}

/* the buttons a seat gets on tile t of another seat (rob: only a win, 抢杠) */
static int claim_options(const mj_game *g, int s, int t, int rob)
{
    const mj_seat *p = &g->seat[s];
    int c[MJ_KINDS], o = 0;
    full(p, c);
    c[t]++;
    if (complete(c, p->nmeld))
        o |= OPT_HU;
    if (rob)
        return o;
    if (p->cnt[t] >= 2 && !p->ting)
        o |= OPT_PENG;
    c[t] = 0; /* the hand after a kong */
    if (p->cnt[t] == 3 && wall_left(g) && (!p->ting || waits(p, c) > 0))
        o |= OPT_GANG;
    return o;
}

static int best_choice(int o)
{
    return o & OPT_HU ? CH_HU : o & OPT_GANG ? CH_GANG : o & OPT_PENG ? CH_PENG : CH_PASS;
}

static int pending(const mj_game *g)
{
    for (int s = 0; s < 4; s++)
        if (g->human[s] && g->seat[s].opt)
            return 1;
    return 0;
}

/* ---- events ---- */

/* a new event: the last discard is no longer "right after" */
static void event(mj_game *g)
{
    for (int s = 0; s < 4; s++)
        g->seat[s].drawplay = 0;
}

static void show(mj_game *g, int s, int action)
{
    g->seat[s].action = action;
    g->seat[s].atimer = ACTION_STEPS;
}

/* ---- scoring ---- */

static void pay(mj_game *g, int from, int to, int n)
{
    g->result[from].currscore -= n;
    g->result[to].currscore += n;
}

static int gens(const mj_seat *p)
{
    int n = 0;
    for (int t = 0; t < MJ_KINDS; t++)
        n += held(p, t) == 4;
    return n;
}

/* fans of a hand that any reading has: 清一色, 断一九 */
static void common_fans(const mj_seat *p, int *fan)
{
    int suits = 0, term = 0;
    for (int t = 0; t < MJ_KINDS; t++)
        if (held(p, t)) {
            suits |= 1 << suit(t);
            term |= terminal(t);
        }
    fan[2] = suits == 1 || suits == 2 || suits == 4;
    fan[7] = !term;
}

static int only_258(const mj_seat *p)
{
    for (int t = 0; t < MJ_KINDS; t++)
        if (held(p, t) && val(t) % 3 != 2)
            return 0;
    return 1;
}

static int melds_terminal(const mj_seat *p)
{
    for (int m = 0; m < p->nmeld; m++)
        if (!terminal(p->meld[m]))
            return 0;
    return 1;
}

/* the fans of winner s read as seven pairs or as sets and a pair; returns the points */
static int read_fans(const mj_game *g, int s, int *c, int seven, int *fan)
{
    const mj_seat *p = &g->seat[s];
    int pts = 0, gen = gens(p), plain = 1;
    memset(fan, 0, 12 * sizeof *fan);
    if (seven) {
        fan[gen ? 1 : 0] = 1;
    } else {
        int big = standard(c, PUNGS);
        fan[3] = big && !only_258(p);
        fan[4] = big && only_258(p);
        fan[5] = standard(c, TERMS) && melds_terminal(p);
        fan[6] = p->nmeld == 4;
    }
    common_fans(p, fan);
    for (int i = 0; i < 8; i++)
        plain &= !fan[i];
    fan[8] = plain;
    fan[9] = !p->zimo && !p->qiang && g->disc_after_kong;
    fan[10] = p->zimo && g->kong_flag;
    fan[11] = gen > 0;
    for (int i = 0; i < 11; i++)
        pts += fan[i] * fan_points[i];
    return pts + 10 * gen + 20 * p->ting + 10 * p->qiang;
}

/* winner s: the best reading's fans into its result; returns the points */
static int winner_points(mj_game *g, int s)
{
    const mj_seat *p = &g->seat[s];
    int c[MJ_KINDS], fan[12], best = 0, pts;
    full(p, c);
    c[p->hutile]++;
    if (seven_pairs(c, p->nmeld))
        best = read_fans(g, s, c, 1, g->result[s].fan);
    if (standard(c, ANY) && (pts = read_fans(g, s, c, 0, fan)) > best) {
        best = pts;
        memcpy(g->result[s].fan, fan, sizeof fan);
    }
    return best;
}

static void pay_win(mj_game *g, int s)
{
    const mj_seat *p = &g->seat[s];
    int pts = winner_points(g, s);
    if (!p->zimo) {
        pay(g, p->hufrom, s, pts);
        g->result[p->hufrom].redou |= g->result[s].fan[9];
        return;
    }
    for (int o = 0; o < 4; o++)
        if (o != s)
            pay(g, o, s, pts);
}

/* 豆: each kong of a seat that has won or is ready */
static void pay_dou(mj_game *g, int s)
{
    const mj_seat *p = &g->seat[s];
    mj_result *r = &g->result[s];
    for (int m = 0; m < p->nmeld && r->ting; m++) {
        int k = p->mkind[m];
        if (k == MJ_KONG_CLAIMED) {
            r->diandou++;
            pay(g, p->mfrom[m], s, 30);
            continue;
        }
        if (k == MJ_PUNG)
            continue;
        if (k == MJ_KONG_CONCEALED)
            r->mendou++;
        else
            r->zhuanwandou++;
        for (int o = 0; o < 4; o++)
            if (o != s)
                pay(g, o, s, 10);
    }
}

/* 翻牌鸡: after a won hand the next wall tile is turned; the chicken is the value after it */
static void turn_chicken(mj_game *g, int won)
{
    int t = wall_left(g) ? g->wall[g->wall_pos] : 0;
    g->ji_turned = won && wall_left(g);
    g->ji_tile = g->ji_turned ? suit(t) * 9 + val(t) % 9 : -1;
}

/* 鸡: a seat that has won or is ready collects from each seat that is neither */
static void pay_ji(mj_game *g, int s)
{
    const mj_seat *p = &g->seat[s];
    mj_result *r = &g->result[s];
    int first = g->first_yaoji == s;
    if (r->ting) {
        r->gudingji = held(p, YAOJI);
        r->huodongji = g->ji_turned && g->ji_tile != YAOJI ? held(p, g->ji_tile) : 0;
        r->chongfengji = first;
    }
    for (int o = 0; o < 4; o++) {
        if (r->ting && !g->result[o].ting)
            pay(g, o, s, 10 * (r->gudingji + r->huodongji) + 20 * first);
        if (!r->ting && first && g->result[o].ting) {
            pay(g, s, o, 20);
            r->chongfengpay = 1;
        }
    }
}

static void settle(mj_game *g)
{
    int won = 0;
    memset(g->result, 0, sizeof g->result);
    for (int s = 0; s < 4; s++) {
        const mj_seat *p = &g->seat[s];
        mj_result *r = &g->result[s];
        r->hu = p->hu;
        r->zimo = p->zimo;
        r->qianggang = p->qiang;
        r->ting = p->hu || ready(p);
        r->gen = gens(p);
        won |= p->hu;
    }
    for (int s = 0; s < 4; s++)
        if (g->seat[s].hu)
            pay_win(g, s);
    turn_chicken(g, won);
    for (int s = 0; s < 4; s++) {
        pay_dou(g, s);
        pay_ji(g, s);
    }
    for (int s = 0; s < 4; s++)
        g->score[s] += g->result[s].currscore;
}

/* the hand ends; the first winner after seat `from` deals next, after a drawn hand the next seat */
static void end_hand(mj_game *g, int from)
{
    g->next_dealer = (g->dealer + 1) % 4;
    for (int k = 4; k >= 1; k--)
        if (g->seat[(from + k) % 4].hu)
            g->next_dealer = (from + k) % 4;
    g->state = MJ_SCORE;
    settle(g);
}

/* ---- the play ---- */

/* the turn seat draws (a kong's replacement from the end of the wall); empty wall: 流局 */
static int draw(mj_game *g)
{
    mj_seat *p = &g->seat[g->turn];
    event(g);
    if (!wall_left(g)) {
        end_hand(g, g->turn);
        return 1;
    }
    p->drawn = g->kong_flag ? g->wall[--g->wall_end] : g->wall[g->wall_pos++];
    g->phase = PH_TURN;
    g->wait = 0;
    g->drew = 1;
    if (g->human[g->turn])
        p->opt = (self_win(g, g->turn) ? OPT_HU : 0) | (kong_tile(g, g->turn) >= 0 ? OPT_GANG : 0);
    return 1;
}

/* offer the tile g->disc of g->discarder to the others: humans get buttons, the AI decides */
static void offer(mj_game *g, int rob)
{
    int any = 0;
    for (int k = 1; k < 4; k++) {
        int s = (g->discarder + k) % 4, o = claim_options(g, s, g->disc, rob);
        g->seat[s].opt = g->human[s] ? o : 0;
        g->seat[s].choice = g->human[s] ? CH_PASS : best_choice(o);
        any |= o;
    }
    g->phase = rob && !any ? PH_DRAW : rob ? PH_ROB : PH_CLAIM;
    g->wait = 0;
}

static void discard(mj_game *g, int s, int t, int from_drawn)
{
    mj_seat *p = &g->seat[s];
    if (from_drawn) {
        p->drawn = -1;
    } else {
        p->cnt[t]--;
        merge_drawn(p);
    }
    event(g);
    p->river[p->nriver++] = t;
    p->ndisc++;
    p->drawplay = 1;
    p->played = t;
    if (t == YAOJI && g->first_yaoji < 0)
        g->first_yaoji = s;
    g->disc = t;
    g->discarder = s;
    g->disc_after_kong = g->kong_flag;
    g->kong_flag = 0;
    offer(g, 0);
}

static int win_self(mj_game *g, int s)
{
    mj_seat *p = &g->seat[s];
    event(g);
    p->hu = p->zimo = 1;
    p->hutile = p->drawn;
    p->drawn = -1;
    p->hufrom = 4;
    p->opt = 0;
    show(g, s, ACT_HU);
    end_hand(g, s);
    return 1;
}

/* the turn seat kongs t: concealed, or added to its pung (the others may rob it) */
static int kong_self(mj_game *g, int s, int t)
{
    mj_seat *p = &g->seat[s];
    int m = pung_of(p, t);
    merge_drawn(p);
    event(g);
    show(g, s, ACT_GANG);
    p->opt = 0;
    g->kong_flag = 1;
    if (m < 0) {
        p->cnt[t] -= 4;
        add_meld(p, t, MJ_KONG_CONCEALED, s);
        g->phase = PH_DRAW;
        return 1;
    }
    p->cnt[t]--;
    p->mkind[m] = MJ_KONG_ADDED;
    g->disc = t;
    g->discarder = s;
    offer(g, 1);
    return 1;
}

/* the discard (or robbed kong tile) is won on by every seat that chose 胡 */
static void win_discard(mj_game *g)
{
    mj_seat *d = &g->seat[g->discarder];
    int rob = g->phase == PH_ROB;
    event(g);
    for (int m = 0; m < d->nmeld && rob; m++)
        if (d->meld[m] == g->disc)
            d->mkind[m] = MJ_PUNG;
    if (!rob)
        d->nriver--;
    for (int s = 0; s < 4; s++) {
        mj_seat *p = &g->seat[s];
        if (s == g->discarder || p->choice != CH_HU)
            continue;
        p->hu = 1;
        p->hutile = g->disc;
        p->hufrom = g->discarder;
        p->qiang = rob;
        show(g, s, ACT_HU);
    }
    show(g, g->discarder, ACT_DIANPAO);
    end_hand(g, g->discarder);
}

/* after a pung the highest hand tile is set apart in the drawn slot, so it can be discarded */
static void set_apart(mj_seat *p)
{
    int t = MJ_KINDS - 1;
    while (!p->cnt[t])
        t--;
    p->cnt[t]--;
    p->drawn = t;
}

/* seat s pungs or kongs the discard */
static void claim(mj_game *g, int s)
{
    mj_seat *p = &g->seat[s];
    int t = g->disc, kong = p->choice == CH_GANG;
    event(g);
    g->seat[g->discarder].nriver--;
    p->cnt[t] -= kong ? 3 : 2;
    add_meld(p, t, kong ? MJ_KONG_CLAIMED : MJ_PUNG, g->discarder);
    show(g, s, kong ? ACT_GANG : ACT_PENG);
    g->turn = s;
    g->wait = 0;
    g->kong_flag = kong;
    g->phase = kong ? PH_DRAW : PH_TURN;
    g->drew = 0;
    if (!kong)
        set_apart(p);
}

/* every decision on the discard is in: a win outranks a kong or pung; else the next seat draws */
static int resolve(mj_game *g)
{
    int claimer = -1;
    for (int k = 1; k < 4; k++) {
        int s = (g->discarder + k) % 4, c = g->seat[s].choice;
        if (c == CH_HU) {
            win_discard(g);
            return 1;
        }
        if (c != CH_PASS && claimer < 0)
            claimer = s;
    }
    if (g->phase == PH_ROB) {
        g->phase = PH_DRAW;
        return 0;
    }
    if (claimer >= 0) {
        claim(g, claimer);
        return 1;
    }
    g->turn = (g->discarder + 1) % 4;
    return draw(g);
}

/* the AI's turn: it always wins, then always kongs, else discards */
static int ai_turn(mj_game *g)
{
    int s = g->turn, t;
    mj_seat *p = &g->seat[s];
    p->opt = 0;
    if (self_win(g, s))
        return win_self(g, s);
    if (g->drew && (t = kong_tile(g, s)) >= 0)
        return kong_self(g, s, t);
    t = ai_discard(p);
    discard(g, s, t, p->drawn == t);
    return 1;
}

/* ---- the hand ---- */

static void start_hand(mj_game *g)
{
    memset(g->seat, 0, sizeof g->seat);
    for (int s = 0; s < 4; s++) {
        g->seat[s].drawn = g->seat[s].hutile = g->seat[s].played = -1;
        g->seat[s].hufrom = 4;
    }
    g->state = MJ_DICE;
    g->frame = 0;
    g->dice[0] = 1 + rnd(g, 6);
    g->dice[1] = 1 + rnd(g, 6);
    g->wall_pos = 0;
    g->wall_end = MJ_TILES;
    g->phase = PH_DRAW;
    g->turn = g->dealer;
    g->first_yaoji = -1;
    g->kong_flag = g->disc_after_kong = 0;
}

/* after the dice: shuffle, deal 13 each, the dealer draws */
static int deal(mj_game *g)
{
    for (int i = MJ_TILES - 1; i > 0; i--) {
        int j = rnd(g, i + 1), t = g->wall[i];
        g->wall[i] = g->wall[j];
        g->wall[j] = t;
    }
    for (int s = 0; s < 4; s++)
        for (int k = 0; k < 13; k++)
            g->seat[s].cnt[g->wall[g->wall_pos++]]++;
    g->state = MJ_PLAY;
    return draw(g);
}

/* clears the actions whose time is up; 1 if any was */
static int tick(mj_game *g)
{
    int cleared = 0;
    for (int s = 0; s < 4; s++) {
        mj_seat *p = &g->seat[s];
        if (p->atimer && !--p->atimer) {
            p->action = 0;
            cleared = 1;
        }
    }
    return cleared;
}

static int showing(const mj_game *g)
{
    for (int s = 0; s < 4; s++)
        if (g->seat[s].atimer)
            return 1;
    return 0;
}

/* one step of state 1; nothing goes on while an action shows */
static int play_step(mj_game *g, int cleared)
{
    g->wait++;
    if (cleared || showing(g))
        return 0;
    switch (g->phase) {
    case PH_DRAW:
        return draw(g);
    case PH_TURN:
        return g->human[g->turn] || g->wait < AI_STEPS ? 0 : ai_turn(g);
    default:
        return g->wait < AI_STEPS || pending(g) ? 0 : resolve(g);
    }
}

/* ---- the API ---- */

void mj_init(mj_game *g, uint32_t seed)
{
    memset(g, 0, sizeof *g);
    g->rng = seed ? seed : 0x9E3779B9u;
    g->human[0] = 1;
    for (int i = 0; i < MJ_TILES; i++)
        g->wall[i] = i / 4;
    for (int s = 0; s < 4; s++) {
        g->score[s] = 1000;
        g->seat[s].drawn = g->seat[s].hutile = g->seat[s].played = -1;
        g->seat[s].hufrom = 4;
    }
    g->ji_tile = -1;
}

void mj_newgame(mj_game *g)
{
    for (int s = 0; s < 4; s++)
        g->score[s] = 1000;
    memset(g->result, 0, sizeof g->result);
    g->ji_turned = 0;
    g->ji_tile = -1;
    g->dealer = 0;
    start_hand(g);
}

void mj_newplay(mj_game *g)
{
    g->dealer = g->next_dealer;
    start_hand(g);
}

int mj_ontimer(mj_game *g)
{
    int cleared = tick(g), changed = 0;
    if (g->state == MJ_DICE && g->frame < DICE_FRAMES)
        changed = ++g->frame;
    else if (g->state == MJ_DICE)
        changed = deal(g);
    else if (g->state == MJ_PLAY)
        changed = play_step(g, cleared);
    return changed ? 1 : cleared ? 2 : 0;
}

int mj_playmj(mj_game *g, int s, int value, int suit_)
{
    int t = suit_ * 9 + value - 1, from_drawn;
    mj_seat *p;
    if (s < 0 || s > 3 || value < 1 || value > 9 || suit_ < 0 || suit_ > 2 || !g->human[s])
        return 0;
    p = &g->seat[s];
    if (p->drawn == t && enabled(g, s, t, 1))
        from_drawn = 1;
    else if (p->cnt[t] && enabled(g, s, t, 0))
        from_drawn = 0;
    else
        return 0;
    discard(g, s, t, from_drawn);
    return 1;
}

int mj_chooseaction(mj_game *g, int s, int a)
{
    mj_seat *p;
    if (s < 0 || s > 3 || g->state != MJ_PLAY)
        return 0;
    p = &g->seat[s];
    if (a == 9 && can_declare(g, s))
        return p->ting = 1;
    if (a < 0 || a > 3 || !p->opt || (a < 3 && !(p->opt & 1 << a)))
        return 0;
    p->opt = 0;
    if (g->phase == PH_TURN)
        return a == 2 ? win_self(g, s) : a == 1 ? kong_self(g, s, kong_tile(g, s)) : 1;
    p->choice = a == 3 ? CH_PASS : a + 1;
    if (!pending(g))
        resolve(g);
    return 1;
}

/* ---- the buffers ---- */

static int put_tile(uint16_t *b, int n, int t)
{
    b[n++] = t < 0 ? 0 : val(t);
    b[n++] = t < 0 ? 0 : suit(t);
    return n;
}

static int rot(int s, int view) { return s > 3 ? 4 : (s - view + 4) % 4; }

/* one seat's block of the getgameinfo layout */
static int put_seat(const mj_game *g, int s, int view, uint16_t *b, int n)
{
    const mj_seat *p = &g->seat[s];
    b[n++] = total(p->cnt);
    for (int t = 0; t < MJ_KINDS; t++)
        for (int k = 0; k < p->cnt[t]; k++)
            n = put_tile(b, n, t);
    b[n++] = p->drawn >= 0;
    n = put_tile(b, n, p->drawn);
    b[n++] = p->hu;
    n = put_tile(b, n, p->hu ? p->hutile : -1);
    b[n++] = p->nmeld;
    for (int m = 0; m < p->nmeld; m++) {
        b[n++] = p->mkind[m] == MJ_PUNG ? 3 : 4;
        n = put_tile(b, n, p->meld[m]);
    }
    b[n++] = p->nriver;
    for (int i = 0; i < p->nriver; i++)
        n = put_tile(b, n, p->river[i]);
    for (int t = 0; t < MJ_KINDS; t++)
        for (int k = 0; k < p->cnt[t]; k++)
            b[n++] = enabled(g, s, t, 0);
    b[n++] = p->drawn >= 0 && enabled(g, s, p->drawn, 1);
    b[n++] = p->drawplay;
    n = put_tile(b, n, p->played);
    b[n++] = p->action;
    b[n++] = rot(p->hu && !p->zimo ? p->hufrom : 4, view);
    b[n++] = p->ting;
    return n;
}

static int put_pair(uint16_t *b, int n, int on)
{
    b[n++] = on;
    b[n++] = on;
    return n;
}

void mj_getgameinfo(const mj_game *g, int view, uint16_t b[MJ_INFO_LEN])
{
    int n = 100, opt = g->state == MJ_PLAY ? g->seat[view].opt : 0, ting = can_declare(g, view);
    memset(b, 0, MJ_INFO_LEN * sizeof *b);
    b[0] = g->state;
    for (int k = g->wall_pos; k < g->wall_end; k++)
        b[1 + k / 2]++;
    b[55] = g->human[view] && may_discard(g, view);
    for (int i = 0; i < 4; i++)
        n = put_seat(g, (view + i) % 4, view, b, n);
    for (int i = 0; i < 3; i++)
        n = put_pair(b, n, opt >> i & 1);
    n = put_pair(b, n, opt != 0);
    n = put_pair(b, n, 0);
    n = put_pair(b, n, g->state == MJ_NOSTART || g->state == MJ_SCORE);
    n = put_pair(b, n, ting);
    n = put_pair(b, n, 0);
    n = put_pair(b, n, 0);
    n = put_pair(b, n, ting);
    b[n++] = g->state == MJ_SCORE;
    b[n++] = g->state == MJ_PLAY ? rot(g->turn, view) : 4;
    b[n++] = g->dice[0];
    b[n++] = g->dice[1];
    b[n] = g->frame;
}

void mj_getscore(const mj_game *g, int view, int32_t b[MJ_SCORE_LEN])
{
    int n = 3;
    memset(b, 0, MJ_SCORE_LEN * sizeof *b);
    b[0] = g->ji_turned;
    b[1] = g->ji_turned ? suit(g->ji_tile) : 0;
    b[2] = g->ji_turned ? val(g->ji_tile) : 0;
    for (int i = 0; i < 4; i++) {
        int s = (view + i) % 4;
        const mj_result *r = &g->result[s];
        int head[14] = { r->currscore, g->score[s], r->gen, r->mendou, r->zhuanwandou, r->diandou,
                         r->huodongji, r->chongfengji, r->gudingji, r->redou, r->chongfengpay,
                         r->hu, r->ting, r->zimo };
        for (int k = 0; k < 14; k++)
            b[n++] = head[k];
        for (int k = 0; k < 12; k++)
            b[n++] = r->fan[k];
        b[n++] = r->qianggang;
    }
}

void mj_getactions(const mj_game *g, int view, uint16_t b[MJ_ACTION_LEN])
{
    memset(b, 0, MJ_ACTION_LEN * sizeof *b);
    for (int i = 0; i < 4; i++)
        b[i] = g->seat[(view + i) % 4].action;
}

/* ---- save and load ---- */

int mj_save(const mj_game *g, const char *path)
{
    uint32_t head[2] = { SAVE_MAGIC, sizeof *g };
    FILE *f = fopen(path, "wb");
    int ok = f && fwrite(head, sizeof head, 1, f) == 1 && fwrite(g, sizeof *g, 1, f) == 1;
    if (f && fclose(f))
        ok = 0;
    return ok;
}

int mj_load(mj_game *g, const char *path)
{
    uint32_t head[2];
    mj_game t;
    FILE *f = fopen(path, "rb");
    int ok = f && fread(head, sizeof head, 1, f) == 1 && head[0] == SAVE_MAGIC
             && head[1] == sizeof t && fread(&t, sizeof t, 1, f) == 1;
    if (f)
        fclose(f);
    if (ok)
        *g = t;
    return ok;
}
