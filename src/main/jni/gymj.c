/* The JNI glue of the gymj library: GameEngine's offline natives on the rules core (mj.c), or,
 * while logged in, on the network client (net.c). The view seat offline is seat 0. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <time.h>
#include <unistd.h>
#include "mj.h"
#include "net.h"

#define SAVE_NAME "gymj.sav"
#define VERSION "gymj 1.0 (Guiyang mahjong)"

/* the table; the game timer and the UI thread both call in, so every use holds the lock */
static mj_game table;
static int table_made;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static uint32_t seed(void)
{
    return (uint32_t)time(NULL) ^ (uint32_t)getpid() << 16;
}

/* locks and returns the table, made on first use */
static mj_game *take(void)
{
    pthread_mutex_lock(&lock);
    if (!table_made)
        mj_init(&table, seed());
    table_made = 1;
    return &table;
}

static void give(void) { pthread_mutex_unlock(&lock); }

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    jobject r = m ? (*env)->CallObjectMethod(env, obj, m) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return r;
}

/* the save file: GameEngine.context.getFilesDir().getAbsolutePath() + "/gymj.sav"; 1 if found */
static int save_path(JNIEnv *env, jobject self, char *path, size_t n)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID f = (*env)->GetFieldID(env, cls, "context", "Landroid/content/Context;");
    jobject ctx = f ? (*env)->GetObjectField(env, self, f) : NULL;
    jobject dir = ctx ? call_object(env, ctx, "getFilesDir", "()Ljava/io/File;") : NULL;
    jstring s = dir ? call_object(env, dir, "getAbsolutePath", "()Ljava/lang/String;") : NULL;
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    if (!c)
        return 0;
    snprintf(path, n, "%s/%s", c, SAVE_NAME);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return 1;
}

/* a fresh table with a new random seed */
JNI(jint, initgu)(JNIEnv *env, jobject self)
{
    mj_init(take(), seed());
    give();
    return 1;
}

/* the next use starts a fresh table */
JNI(jint, closegu)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    table_made = 0;
    give();
    return 1;
}

JNI(jstring, getteststring)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, VERSION);
}

JNI(void, newgame)(JNIEnv *env, jobject self, jcharArray pkg)
{
    mj_newgame(take());
    give();
}

JNI(void, newplay)(JNIEnv *env, jobject self, jcharArray pkg)
{
    mj_newplay(take());
    give();
}

JNI(jint, ontimer)(JNIEnv *env, jobject self)
{
    if (net_active())
        return net_ontimer();
    int r = mj_ontimer(take());
    give();
    return r;
}

JNI(jint, playmj)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar m[2];
    get_chars(env, msg, m, 2);
    int r = mj_playmj(take(), 0, m[0], m[1]);
    give();
    return r;
}

JNI(jint, chooseaction)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar m[1];
    get_chars(env, msg, m, 1);
    int r = mj_chooseaction(take(), 0, m[0]);
    give();
    return r;
}

JNI(jint, getgameinfo)(JNIEnv *env, jobject self, jcharArray info)
{
    jchar buf[MJ_INFO_LEN];
    if (net_active())
        return net_getgameinfo(env, info);
    mj_getgameinfo(take(), 0, buf);
    give();
    put_chars(env, info, buf, MJ_INFO_LEN);
    return 1;
}

JNI(jint, getgamepalyerscore)(JNIEnv *env, jobject self, jintArray score)
{
    jint buf[MJ_SCORE_LEN];
    if (net_active())
        return net_getgamepalyerscore(env, score);
    mj_getscore(take(), 0, buf);
    give();
    jsize len = (*env)->GetArrayLength(env, score);
    (*env)->SetIntArrayRegion(env, score, 0, len < MJ_SCORE_LEN ? len : MJ_SCORE_LEN, buf);
    return 1;
}

JNI(jint, getplayeraction)(JNIEnv *env, jobject self, jcharArray actions)
{
    jchar buf[MJ_ACTION_LEN];
    if (net_active())
        return net_getplayeraction(env, actions);
    mj_getactions(take(), 0, buf);
    give();
    put_chars(env, actions, buf, MJ_ACTION_LEN);
    return 1;
}

JNI(jint, getplayerid)(JNIEnv *env, jobject self, jcharArray ids)
{
    jchar buf[4];
    mj_game *g = take();
    for (int i = 0; i < 4; i++)
        buf[i] = g->avatar[i];
    give();
    put_chars(env, ids, buf, 4);
    return 1;
}

JNI(jint, savegame)(JNIEnv *env, jobject self, jcharArray ids)
{
    char path[1024];
    jchar buf[4];
    int ok;
    if (!save_path(env, self, path, sizeof path))
        return 0;
    get_chars(env, ids, buf, 4);
    mj_game *g = take();
    for (int i = 0; i < 4; i++)
        g->avatar[i] = buf[i];
    ok = mj_save(g, path);
    give();
    return ok;
}

JNI(jint, haverec)(JNIEnv *env, jobject self)
{
    char path[1024];
    return save_path(env, self, path, sizeof path) && access(path, R_OK) == 0;
}

JNI(jint, loadgame)(JNIEnv *env, jobject self)
{
    char path[1024];
    int ok;
    if (!save_path(env, self, path, sizeof path))
        return 0;
    ok = mj_load(take(), path);
    give();
    return ok;
}
