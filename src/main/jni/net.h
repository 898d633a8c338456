/* The network client of the gymj library (see NETWORK.md of the project). While the engine is
 * logged in to a game server, the table calls of gymj.c read what the server sent. */
#ifndef GYMJ_NET_H
#define GYMJ_NET_H
#include <jni.h>

/* a native of GameEngine (gymj.c and net.c) */
#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_melsalia_gymj_GameEngine_##name

int net_active(void);                                    /* 1 while connected to the server */
int net_getgameinfo(JNIEnv *env, jcharArray buf);        /* the last 's' frame */
int net_getgamepalyerscore(JNIEnv *env, jintArray buf);  /* the last 'c' frame */
int net_getplayeraction(JNIEnv *env, jcharArray buf);    /* the last 'a' frame */
int net_ontimer(void);                                   /* 2 when an 'a' came since the last call */

/* Java char[] helpers of both files: the first n chars into the array (as many as fit), and the
 * array's first n chars out of it (missing ones 0). */
void put_chars(JNIEnv *env, jcharArray a, const jchar *c, int n);
void get_chars(JNIEnv *env, jcharArray a, jchar *c, int n);

#endif
