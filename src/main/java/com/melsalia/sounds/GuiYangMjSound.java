/*
 * Holds two static lookup tables that map a game sound code to the resource id handed to
 * SoundPool.load: womanSoundMap for codes 31 to 74 and manSoundMap for codes 91 to 135. Each code
 * stands for either a tile, by suit and rank, or a peng, gang or hu call. Calls have several codes
 * each, one per alternative clip. Both tables are filled by the static blocks when the class is
 * first loaded, so they are ready before any caller reads them. GuiYangMjSoundPool.loadSfxs walks
 * such a map, loads each value and keys the resulting sound id by the code.
 */
package com.melsalia.sounds;


import java.util.HashMap;

/**
 * 麻将音效编号与资源 id 的对应表（女声、男声）
 *
 */

public class GuiYangMjSound {

    /**
     * Raw HashMap from Integer code to Integer resource id. loadSfxs casts both keys and values to
     * Integer, so an entry of any other type fails there with a ClassCastException. The field is
     * public, static and not final, so assigning a new map replaces the table for every later
     * reader.
     */
    public static HashMap womanSoundMap ;
    /**
     * Same shape as womanSoundMap, but holds the male codes plus SEZI, which has an entry only
     * here.
     */
    public static HashMap manSoundMap ;

    /**
     * Tile codes put the suit in the tens digit and the rank in the units digit: tong is 4x, wan
     * 5x and tiao 3x, so FEMALE_7TONG is 47.
     */
    public static final int FEMALE_1TONG = 41;
    public static final int FEMALE_2TONG = 42;
    public static final int FEMALE_3TONG = 43;
    public static final int FEMALE_4TONG = 44;
    public static final int FEMALE_5TONG = 45;
    public static final int FEMALE_6TONG = 46;
    public static final int FEMALE_7TONG = 47;
    public static final int FEMALE_8TONG = 48;
    public static final int FEMALE_9TONG = 49;

    public static final int FEMALE_1WAN = 51;
    public static final int FEMALE_2WAN = 52;
    public static final int FEMALE_3WAN = 53;
    public static final int FEMALE_4WAN = 54;
    public static final int FEMALE_5WAN = 55;
    public static final int FEMALE_6WAN = 56;
    public static final int FEMALE_7WAN = 57;
    public static final int FEMALE_8WAN = 58;
    public static final int FEMALE_9WAN = 59;

    /**
     * Tiao has the lowest female tile codes, 31 to 39, although it is declared after tong and wan.
     */
    public static final int FEMALE_1TIAO = 31;
    public static final int FEMALE_2TIAO = 32;
    public static final int FEMALE_3TIAO = 33;
    public static final int FEMALE_4TIAO = 34;
    public static final int FEMALE_5TIAO = 35;
    public static final int FEMALE_6TIAO = 36;
    public static final int FEMALE_7TIAO = 37;
    public static final int FEMALE_8TIAO = 38;
    public static final int FEMALE_9TIAO = 39;

    /**
     * Call codes follow the tiles with no gaps: hu is 61 to 65, gang 66 to 70 and peng 71 to 74. A
     * code added to one range must not run into the next.
     */
    public static final int FEMALE_PENG = 71;
    public static final int FEMALE_PENG0 = 72;
    public static final int FEMALE_PENG1 = 73;
    public static final int FEMALE_PENG2 = 74;

    public static final int FEMALE_GANG = 66;
    public static final int FEMALE_GANG0 = 67;
    public static final int FEMALE_GANG1 = 68;
    public static final int FEMALE_GANG2 = 69;
    public static final int FEMALE_GANG3 = 70;

    public static final int FEMALE_HU = 61;
    public static final int FEMALE_HU1 = 62;
    public static final int FEMALE_HU2 = 63;
    public static final int FEMALE_HU3 = 64;
    public static final int FEMALE_HU4 = 65;


    /**
     * Every male code is its female counterpart plus 60; for example FEMALE_1TONG is 41 and
     * MALE_1TONG is 101, and FEMALE_PENG2 is 74 and MALE_PENG2 is 134. Because the two sets of
     * keys never overlap, loading both maps into one pool's soundIds overwrites nothing.
     */
    public static final int MALE_1TONG = 101;
    public static final int MALE_2TONG = 102;
    public static final int MALE_3TONG = 103;
    public static final int MALE_4TONG = 104;
    public static final int MALE_5TONG = 105;
    public static final int MALE_6TONG = 106;
    public static final int MALE_7TONG = 107;
    public static final int MALE_8TONG = 108;
    public static final int MALE_9TONG = 109;

    public static final int MALE_1WAN = 111;
    public static final int MALE_2WAN = 112;
    public static final int MALE_3WAN = 113;
    public static final int MALE_4WAN = 114;
    public static final int MALE_5WAN = 115;
    public static final int MALE_6WAN = 116;
    public static final int MALE_7WAN = 117;
    public static final int MALE_8WAN = 118;
    public static final int MALE_9WAN = 119;

    public static final int MALE_1TIAO = 91;
    public static final int MALE_2TIAO = 92;
    public static final int MALE_3TIAO = 93;
    public static final int MALE_4TIAO = 94;
    public static final int MALE_5TIAO = 95;
    public static final int MALE_6TIAO = 96;
    public static final int MALE_7TIAO = 97;
    public static final int MALE_8TIAO = 98;
    public static final int MALE_9TIAO = 99;

    public static final int MALE_PENG = 131;
    public static final int MALE_PENG0 = 132;
    public static final int MALE_PENG1 = 133;
    public static final int MALE_PENG2 = 134;

    public static final int MALE_GANG = 126;
    public static final int MALE_GANG0 = 127;
    public static final int MALE_GANG1 = 128;
    public static final int MALE_GANG2 = 129;
    public static final int MALE_GANG3 = 130;

    public static final int MALE_HU = 121;
    public static final int MALE_HU1 = 122;
    public static final int MALE_HU2 = 123;
    public static final int MALE_HU3 = 124;
    public static final int MALE_HU4 = 125;

    /**
     * SEZI continues the male range at 135 and has no female counterpart. It is put only in
     * manSoundMap, so a pool loaded from womanSoundMap alone skips it in play.
     */
    public static final int SEZI   = 135;


    static {
        // Static initialisers run once, in source order, when the class is first used. This block
        // builds the female table before the next block builds the male one.
        womanSoundMap = new HashMap();

        // Autoboxing turns each int code into an Integer key. Within each rank the resource ids
        // climb by one in the order tiao, tong, wan, so one suit's ids sit three apart from rank
        // to rank, as FEMALE_1TIAO and FEMALE_2TIAO show.
        womanSoundMap.put(FEMALE_1TIAO, 2131034112);
        womanSoundMap.put(FEMALE_2TIAO, 2131034115);
        womanSoundMap.put(FEMALE_3TIAO, 2131034118);
        womanSoundMap.put(FEMALE_4TIAO, 2131034121);
        womanSoundMap.put(FEMALE_5TIAO, 2131034124);
        womanSoundMap.put(FEMALE_6TIAO, 2131034127);
        womanSoundMap.put(FEMALE_7TIAO, 2131034130);
        womanSoundMap.put(FEMALE_8TIAO, 2131034133);
        womanSoundMap.put(FEMALE_9TIAO, 2131034136);
        womanSoundMap.put(FEMALE_1TONG, 2131034113);
        womanSoundMap.put(FEMALE_2TONG, 2131034116);
        womanSoundMap.put(FEMALE_3TONG, 2131034119);
        womanSoundMap.put(FEMALE_4TONG, 2131034122);
        womanSoundMap.put(FEMALE_5TONG, 2131034125);
        womanSoundMap.put(FEMALE_6TONG, 2131034128);
        womanSoundMap.put(FEMALE_7TONG, 2131034131);
        womanSoundMap.put(FEMALE_8TONG, 2131034134);
        womanSoundMap.put(FEMALE_9TONG, 2131034137);
        womanSoundMap.put(FEMALE_1WAN, 2131034114);
        womanSoundMap.put(FEMALE_2WAN, 2131034117);
        womanSoundMap.put(FEMALE_3WAN, 2131034120);
        womanSoundMap.put(FEMALE_4WAN, 2131034123);
        womanSoundMap.put(FEMALE_5WAN, 2131034126);
        womanSoundMap.put(FEMALE_6WAN, 2131034129);
        womanSoundMap.put(FEMALE_7WAN, 2131034132);
        womanSoundMap.put(FEMALE_8WAN, 2131034135);
        womanSoundMap.put(FEMALE_9WAN, 2131034138);

        // The call clips take the ids after the last tile. In id order gang comes first, then hu,
        // then peng, although hu has the lowest code of the three.
        womanSoundMap.put(FEMALE_HU, 2131034144);
        womanSoundMap.put(FEMALE_HU1, 2131034145);
        womanSoundMap.put(FEMALE_HU2, 2131034146);
        womanSoundMap.put(FEMALE_HU3, 2131034147);
        womanSoundMap.put(FEMALE_HU4, 2131034148);

        womanSoundMap.put(FEMALE_GANG, 2131034139);
        womanSoundMap.put(FEMALE_GANG0, 2131034140);
        womanSoundMap.put(FEMALE_GANG1, 2131034141);
        womanSoundMap.put(FEMALE_GANG2, 2131034142);
        womanSoundMap.put(FEMALE_GANG3, 2131034143);

        womanSoundMap.put(FEMALE_PENG, 2131034149);
        womanSoundMap.put(FEMALE_PENG0, 2131034150);
        womanSoundMap.put(FEMALE_PENG1, 2131034151);
        womanSoundMap.put(FEMALE_PENG2, 2131034152);
    }
    static {
        // Mirrors the female block. A put missing here leaves that male code absent from the
        // table; nothing reports an error.
        manSoundMap = new HashMap();
        manSoundMap.put(MALE_1TIAO, 2131034153);
        manSoundMap.put(MALE_2TIAO, 2131034156);
        manSoundMap.put(MALE_3TIAO, 2131034159);
        manSoundMap.put(MALE_4TIAO, 2131034162);
        manSoundMap.put(MALE_5TIAO, 2131034165);
        manSoundMap.put(MALE_6TIAO, 2131034168);
        manSoundMap.put(MALE_7TIAO, 2131034171);
        manSoundMap.put(MALE_8TIAO, 2131034174);
        manSoundMap.put(MALE_9TIAO, 2131034177);
        manSoundMap.put(MALE_1TONG, 2131034154);
        manSoundMap.put(MALE_2TONG, 2131034157);
        manSoundMap.put(MALE_3TONG, 2131034160);
        manSoundMap.put(MALE_4TONG, 2131034163);
        manSoundMap.put(MALE_5TONG, 2131034166);
        manSoundMap.put(MALE_6TONG, 2131034169);
        manSoundMap.put(MALE_7TONG, 2131034172);
        manSoundMap.put(MALE_8TONG, 2131034175);
        manSoundMap.put(MALE_9TONG, 2131034178);
        manSoundMap.put(MALE_1WAN, 2131034155);
        manSoundMap.put(MALE_2WAN, 2131034158);
        manSoundMap.put(MALE_3WAN, 2131034161);
        manSoundMap.put(MALE_4WAN, 2131034164);
        manSoundMap.put(MALE_5WAN, 2131034167);
        manSoundMap.put(MALE_6WAN, 2131034170);
        manSoundMap.put(MALE_7WAN, 2131034173);
        manSoundMap.put(MALE_8WAN, 2131034176);
        manSoundMap.put(MALE_9WAN, 2131034179);
        manSoundMap.put(MALE_HU, 2131034185);
        manSoundMap.put(MALE_HU1, 2131034186);
        manSoundMap.put(MALE_HU2, 2131034187);
        manSoundMap.put(MALE_HU3, 2131034188);
        manSoundMap.put(MALE_HU4, 2131034189);
        manSoundMap.put(MALE_GANG, 2131034180);
        manSoundMap.put(MALE_GANG0, 2131034181);
        manSoundMap.put(MALE_GANG1, 2131034182);
        manSoundMap.put(MALE_GANG2, 2131034183);
        manSoundMap.put(MALE_GANG3, 2131034184);
        manSoundMap.put(MALE_PENG, 2131034190);
        manSoundMap.put(MALE_PENG0, 2131034191);
        manSoundMap.put(MALE_PENG1, 2131034192);
        manSoundMap.put(MALE_PENG2, 2131034193);
        // This is the only entry in either table without a twin in the other; its key, 135, sits
        // directly after MALE_PENG2.
        manSoundMap.put(SEZI, 2131034195);
    }
}
