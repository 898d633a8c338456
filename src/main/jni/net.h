/* The network client of the gymj library (see NETWORK.md of the project). While the engine is
 * logged in to a game server, the table calls of gymj.c read what the server sent. */
#ifndef GYMJ_NET_H
#define GYMJ_NET_H
#include <jni.h>

int net_active(void);                                    /* 1 while connected to the server */
int net_getgameinfo(JNIEnv *env, jcharArray buf);        /* the last 's' frame */
int net_getgamepalyerscore(JNIEnv *env, jintArray buf);  /* the last 'c' frame */
int net_getplayeraction(JNIEnv *env, jcharArray buf);    /* the last 'a' frame */
int net_ontimer(void);                                   /* 2 when an 'a' came since the last call */

/* The frame helpers behind the natives (no JNI in them). */
int net_send_frame(int fd, const jchar *c, int n);               /* 0, or -1 on error */
int net_recv_frame(int fd, void *rd, jchar *out, int *n, int ms); /* 1 frame, 0 time-out, -1 closed */
void net_store_frame(const jchar *f, int n);                     /* keeps what a game frame says */
int net_time_left(void);                                         /* seconds left of the last 't' */

#endif
