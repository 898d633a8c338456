/*
 * Wraps an Android SoundPool that plays clips by game code. initSounds must run first, since it
 * stores the Context and creates the pool. loadSfx or loadSfxs then load clips and record the
 * pool's sound id under each code in soundIds, and play looks codes up there. destroy releases the
 * pool and clears the table, so initSounds must run again before further use.
 */
package com.melsalia.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melsalia.utils.TLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 麻将音效的加载与播放
 *
 */

public class GuiYangMjSoundPool {

    private SoundPool soundPool;// 声音池

    int volume;//音量

    /**
     * Maps each game code to the sound id that SoundPool.load returned for it.
     */
    private HashMap soundIds = new HashMap();

    private Context context;

    public void destroy() {
        context = null;
        soundPool.release();
        soundPool = null;
        soundIds.clear();
        soundPool = null;
    }

    public void initSounds(Context context) {
        this.context = context;
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 获取当前音量
        volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * Stores the result under id, which is also passed as the load priority. Any earlier entry for
     * that code is replaced.
     */
    public void loadSfx(int res, int id) {
        int soundId = soundPool.load(context, res, id);
        soundIds.put(id, soundId);
    }


    public void loadSfxs(Map resMap){
        Iterator iterator = resMap.keySet().iterator();
        int key;
        int value;
        while (iterator.hasNext()) {
            key =(Integer) iterator.next();
            value =(Integer) resMap.get(key);
            // A positive sound id means the load was accepted. Otherwise the code is left out of
            // soundIds, so play skips it.
            int s = soundPool.load(context, value, 1);
            if(s > 0){
                soundIds.put(key, s);
                TLog.e("sound","\ufffd\ufffd\ufffd\ufffd\u0279\ufffdid="+key);
            }else{
                TLog.e("sound","\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffdid="+key);
            }
        }
    }

    public void play(int id) {
        if (soundPool != null && soundIds != null && soundIds.containsKey(id)) {
            // Reads the music stream volume on each call, so volume changes take effect.
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // 获取当前音量
            volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            TLog.e("sound","play:"+id+","+soundIds.get(id));
            soundPool.play((Integer) soundIds.get(id), volume, volume, 1, 0, 1);
        }
    }

    public void play(int id, int loop) {
        // Like play(id), a code that did not load is skipped.
        if (soundIds.containsKey(id))
            soundPool.play((Integer) soundIds.get(id), volume, volume, 1, loop, 1);
    }
}
