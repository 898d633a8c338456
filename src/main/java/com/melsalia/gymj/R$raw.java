package com.melsalia.gymj;

/**
 * Raw ids start at 2131034112, or 0x7F050000. The female block holds 41 names, 27 numbered plus 14
 * gang, hu and peng entries, and ends at female_peng2, entry 40.
 */
public final class R$raw {
    /**
     * tiao, tong and wan interleave, so consecutive digits with the same suffix differ by 3:
     * female_2tiao is female_1tiao plus 3.
     */
    public static final int female_1tiao = 2131034112;
    public static final int female_1tong = 2131034113;
    public static final int female_1wan = 2131034114;
    public static final int female_2tiao = 2131034115;
    public static final int female_2tong = 2131034116;
    public static final int female_2wan = 2131034117;
    public static final int female_3tiao = 2131034118;
    public static final int female_3tong = 2131034119;
    public static final int female_3wan = 2131034120;
    public static final int female_4tiao = 2131034121;
    public static final int female_4tong = 2131034122;
    public static final int female_4wan = 2131034123;
    public static final int female_5tiao = 2131034124;
    public static final int female_5tong = 2131034125;
    public static final int female_5wan = 2131034126;
    public static final int female_6tiao = 2131034127;
    public static final int female_6tong = 2131034128;
    public static final int female_6wan = 2131034129;
    public static final int female_7tiao = 2131034130;
    public static final int female_7tong = 2131034131;
    public static final int female_7wan = 2131034132;
    public static final int female_8tiao = 2131034133;
    public static final int female_8tong = 2131034134;
    public static final int female_8wan = 2131034135;
    public static final int female_9tiao = 2131034136;
    public static final int female_9tong = 2131034137;
    public static final int female_9wan = 2131034138;
    public static final int female_gang = 2131034139;
    public static final int female_gang0 = 2131034140;
    public static final int female_gang1 = 2131034141;
    public static final int female_gang2 = 2131034142;
    public static final int female_gang3 = 2131034143;
    public static final int female_hu = 2131034144;
    public static final int female_hu1 = 2131034145;
    public static final int female_hu2 = 2131034146;
    public static final int female_hu3 = 2131034147;
    public static final int female_hu4 = 2131034148;
    public static final int female_peng = 2131034149;
    public static final int female_peng0 = 2131034150;
    public static final int female_peng1 = 2131034151;
    public static final int female_peng2 = 2131034152;
    /**
     * The male block repeats the female names in the same order, so each male id is its female
     * twin plus 41. For example, male_1tiao is 2131034153 against 2131034112. A name added to only
     * one block breaks that gap.
     */
    public static final int male_1tiao = 2131034153;
    public static final int male_1tong = 2131034154;
    public static final int male_1wan = 2131034155;
    public static final int male_2tiao = 2131034156;
    public static final int male_2tong = 2131034157;
    public static final int male_2wan = 2131034158;
    public static final int male_3tiao = 2131034159;
    public static final int male_3tong = 2131034160;
    public static final int male_3wan = 2131034161;
    public static final int male_4tiao = 2131034162;
    public static final int male_4tong = 2131034163;
    public static final int male_4wan = 2131034164;
    public static final int male_5tiao = 2131034165;
    public static final int male_5tong = 2131034166;
    public static final int male_5wan = 2131034167;
    public static final int male_6tiao = 2131034168;
    public static final int male_6tong = 2131034169;
    public static final int male_6wan = 2131034170;
    public static final int male_7tiao = 2131034171;
    public static final int male_7tong = 2131034172;
    public static final int male_7wan = 2131034173;
    public static final int male_8tiao = 2131034174;
    public static final int male_8tong = 2131034175;
    public static final int male_8wan = 2131034176;
    public static final int male_9tiao = 2131034177;
    public static final int male_9tong = 2131034178;
    public static final int male_9wan = 2131034179;
    public static final int male_gang = 2131034180;
    public static final int male_gang0 = 2131034181;
    public static final int male_gang1 = 2131034182;
    public static final int male_gang2 = 2131034183;
    public static final int male_gang3 = 2131034184;
    public static final int male_hu = 2131034185;
    public static final int male_hu1 = 2131034186;
    public static final int male_hu2 = 2131034187;
    public static final int male_hu3 = 2131034188;
    public static final int male_hu4 = 2131034189;
    public static final int male_peng = 2131034190;
    public static final int male_peng0 = 2131034191;
    public static final int male_peng1 = 2131034192;
    public static final int male_peng2 = 2131034193;
    /**
     * outmj and sezi sort after every male_ name and take the last two ids, entries 82 and 83.
     */
    public static final int outmj = 2131034194;
    public static final int sezi = 2131034195;

    public R$raw() {
    }
}
