package com.melsalia.gymj;

public final class R {
/**
 * Animation resource ids of type 0x04. activity_zoomin is 2130968576, which is 0x7F040000, and
 * each later name in sorted order takes the next id.
 */
public static final class anim {
    public static final int activity_zoomin = 2130968576;
    public static final int activity_zoomout = 2130968577;
    public static final int base_animation_out = 2130968578;
    public static final int brand_image_move_first = 2130968579;
    public static final int brand_image_move_second = 2130968580;
    public static final int fade_in = 2130968581;
    public static final int fade_out = 2130968582;
    public static final int page_animation_in = 2130968583;
    public static final int page_animation_out = 2130968584;
    public static final int push_down_in = 2130968585;
    public static final int push_down_out = 2130968586;
    public static final int push_left_in = 2130968587;
    public static final int push_left_out = 2130968588;
    public static final int push_up_in = 2130968589;
    public static final int push_up_out = 2130968590;

    public anim() {
    }
}
/**
 * No attribute resources are declared, so this class holds no ids.
 */
public static final class attr {
    public attr() {
    }
}
/**
 * Drawable ids are 0x7F020000 plus the name's rank in sorted order. actwin is 2130837504, rank 0,
 * and webregist800, the last of 344 names, is 2130837847, rank 343. A new drawable whose name
 * sorts early shifts every later id by one.
 */
public static final class drawable {
    public static final int actwin = 2130837504;
    public static final int arrow0 = 2130837505;
    public static final int arrow1 = 2130837506;
    public static final int arrow2 = 2130837507;
    public static final int arrow3 = 2130837508;
    public static final int arrow4 = 2130837509;
    /**
     * Names sort as text, so avatar10 to avatar12 fall between avatar1 and avatar2. avatar2 is
     * avatar1 plus 4, and avatarN is not avatar1 plus N minus 1.
     */
    public static final int avatar1 = 2130837510;
    public static final int avatar10 = 2130837511;
    public static final int avatar11 = 2130837512;
    public static final int avatar12 = 2130837513;
    public static final int avatar2 = 2130837514;
    public static final int avatar3 = 2130837515;
    public static final int avatar4 = 2130837516;
    public static final int avatar5 = 2130837517;
    public static final int avatar6 = 2130837518;
    public static final int avatar7 = 2130837519;
    public static final int avatar8 = 2130837520;
    public static final int avatar9 = 2130837521;
    public static final int bgtext = 2130837522;
    public static final int bgtextm = 2130837523;
    /**
     * Each bt name has a plain entry with its m entry right after it, so the m id is the plain id
     * plus 1. For example, btchupaim is 2130837525.
     */
    public static final int btchupai = 2130837524;
    public static final int btchupaim = 2130837525;
    public static final int btgang = 2130837526;
    public static final int btgangm = 2130837527;
    public static final int btguanbi = 2130837528;
    public static final int btguanbim = 2130837529;
    public static final int bthu = 2130837530;
    public static final int bthum = 2130837531;
    public static final int btpeng = 2130837532;
    public static final int btpengm = 2130837533;
    public static final int btquxiao = 2130837534;
    public static final int btquxiaom = 2130837535;
    public static final int btstart = 2130837536;
    public static final int btstartm = 2130837537;
    public static final int btting = 2130837538;
    public static final int bttingm = 2130837539;
    /**
     * Names ending in 480 and 800 come in adjacent pairs. RegistEditLayout picks edit480 below a
     * screen width of 800 and edit800 otherwise.
     */
    public static final int canel480 = 2130837540;
    public static final int canel800 = 2130837541;
    /**
     * Each cc and cemian number has three entries in the order plain, h, m. The h id is the plain
     * id plus 1 and the m id is the plain id plus 2.
     */
    public static final int cc1 = 2130837542;
    public static final int cc1h = 2130837543;
    public static final int cc1m = 2130837544;
    public static final int cc2 = 2130837545;
    public static final int cc2h = 2130837546;
    public static final int cc2m = 2130837547;
    public static final int cemian2 = 2130837548;
    public static final int cemian2h = 2130837549;
    public static final int cemian2m = 2130837550;
    public static final int cemian3 = 2130837551;
    public static final int cemian3h = 2130837552;
    public static final int cemian3m = 2130837553;
    public static final int cemian4 = 2130837554;
    public static final int cemian4h = 2130837555;
    public static final int cemian4m = 2130837556;
    public static final int checkbox480 = 2130837557;
    public static final int checkbox800 = 2130837558;
    public static final int checked480 = 2130837559;
    public static final int checked800 = 2130837560;
    public static final int commit480 = 2130837561;
    public static final int commit800 = 2130837562;
    public static final int ddz_480 = 2130837563;
    public static final int ddz_800 = 2130837564;
    public static final int ddz_icon_48 = 2130837565;
    public static final int ddz_icon_72 = 2130837566;
    /**
     * dianpao, fu, gang, hu and peng each have an m entry at plus 1.
     */
    public static final int dianpao = 2130837567;
    public static final int dianpaom = 2130837568;
    public static final int edit480 = 2130837569;
    public static final int edit800 = 2130837570;
    public static final int exit480 = 2130837571;
    public static final int exit800 = 2130837572;
    /**
     * face follows the same text order as avatar: face2 is face1 plus 4, with face10 to face12
     * between them.
     */
    public static final int face1 = 2130837573;
    public static final int face10 = 2130837574;
    public static final int face11 = 2130837575;
    public static final int face12 = 2130837576;
    public static final int face2 = 2130837577;
    public static final int face3 = 2130837578;
    public static final int face4 = 2130837579;
    public static final int face5 = 2130837580;
    public static final int face6 = 2130837581;
    public static final int face7 = 2130837582;
    public static final int face8 = 2130837583;
    public static final int face9 = 2130837584;
    public static final int female480 = 2130837585;
    public static final int female800 = 2130837586;
    public static final int fu = 2130837587;
    public static final int fum = 2130837588;
    public static final int gang = 2130837589;
    public static final int gangm = 2130837590;
    public static final int hu = 2130837591;
    public static final int hum = 2130837592;
    public static final int icon = 2130837593;
    /**
     * ileft800 and ileftc800 are adjacent, as are iright800 and irightc800, with the c form at
     * plus 1.
     */
    public static final int ileft800 = 2130837594;
    public static final int ileftc800 = 2130837595;
    public static final int infowin = 2130837596;
    public static final int inputwin800 = 2130837597;
    public static final int iright800 = 2130837598;
    public static final int irightc800 = 2130837599;
    public static final int istart800 = 2130837600;
    public static final int itable800 = 2130837601;
    public static final int loading800 = 2130837602;
    public static final int male480 = 2130837603;
    public static final int male800 = 2130837604;
    public static final int mb1 = 2130837605;
    public static final int mb2 = 2130837606;
    public static final int menuwin800 = 2130837607;
    public static final int moregame800 = 2130837608;
    public static final int netgame_800 = 2130837609;
    public static final int netstart = 2130837610;
    /**
     * Digits and their m forms interleave, so numD is num0 plus 2 times D and numDm is one more.
     * num9 is 2130837611 plus 18, which is 2130837629.
     */
    public static final int num0 = 2130837611;
    public static final int num0m = 2130837612;
    public static final int num1 = 2130837613;
    public static final int num1m = 2130837614;
    public static final int num2 = 2130837615;
    public static final int num2m = 2130837616;
    public static final int num3 = 2130837617;
    public static final int num3m = 2130837618;
    public static final int num4 = 2130837619;
    public static final int num4m = 2130837620;
    public static final int num5 = 2130837621;
    public static final int num5m = 2130837622;
    public static final int num6 = 2130837623;
    public static final int num6m = 2130837624;
    public static final int num7 = 2130837625;
    public static final int num7m = 2130837626;
    public static final int num8 = 2130837627;
    public static final int num8m = 2130837628;
    public static final int num9 = 2130837629;
    public static final int num9m = 2130837630;
    public static final int peng = 2130837631;
    public static final int pengm = 2130837632;
    /**
     * psmj runs 1 to 27 in text order: psmj1, then psmj10 to psmj19, then psmj2. So psmj2 is psmj1
     * plus 11, and the id cannot be found by adding the number to psmj1.
     */
    public static final int psmj1 = 2130837633;
    public static final int psmj10 = 2130837634;
    public static final int psmj11 = 2130837635;
    public static final int psmj12 = 2130837636;
    public static final int psmj13 = 2130837637;
    public static final int psmj14 = 2130837638;
    public static final int psmj15 = 2130837639;
    public static final int psmj16 = 2130837640;
    public static final int psmj17 = 2130837641;
    public static final int psmj18 = 2130837642;
    public static final int psmj19 = 2130837643;
    public static final int psmj2 = 2130837644;
    public static final int psmj20 = 2130837645;
    public static final int psmj21 = 2130837646;
    public static final int psmj22 = 2130837647;
    public static final int psmj23 = 2130837648;
    public static final int psmj24 = 2130837649;
    public static final int psmj25 = 2130837650;
    public static final int psmj26 = 2130837651;
    public static final int psmj27 = 2130837652;
    public static final int psmj3 = 2130837653;
    public static final int psmj4 = 2130837654;
    public static final int psmj5 = 2130837655;
    public static final int psmj6 = 2130837656;
    public static final int psmj7 = 2130837657;
    public static final int psmj8 = 2130837658;
    public static final int psmj9 = 2130837659;
    public static final int quickgame = 2130837660;
    public static final int quickgamec = 2130837661;
    public static final int quickgamem = 2130837662;
    public static final int regist800 = 2130837663;
    /**
     * rolename1 is followed by rolename10, rolename10m, rolename11 and rolename11m before
     * rolename1m arrives, so rolename1m is rolename1 plus 5.
     */
    public static final int rolename0 = 2130837664;
    public static final int rolename0m = 2130837665;
    public static final int rolename1 = 2130837666;
    public static final int rolename10 = 2130837667;
    public static final int rolename10m = 2130837668;
    public static final int rolename11 = 2130837669;
    public static final int rolename11m = 2130837670;
    public static final int rolename1m = 2130837671;
    public static final int rolename2 = 2130837672;
    public static final int rolename2m = 2130837673;
    public static final int rolename3 = 2130837674;
    public static final int rolename3m = 2130837675;
    public static final int rolename4 = 2130837676;
    public static final int rolename4m = 2130837677;
    public static final int rolename5 = 2130837678;
    public static final int rolename5m = 2130837679;
    public static final int rolename6 = 2130837680;
    public static final int rolename6m = 2130837681;
    public static final int rolename7 = 2130837682;
    public static final int rolename7m = 2130837683;
    public static final int rolename8 = 2130837684;
    public static final int rolename8m = 2130837685;
    public static final int rolename9 = 2130837686;
    public static final int rolename9m = 2130837687;
    /**
     * roomback has four forms in text order: plain, c, cm, m.
     */
    public static final int roomback = 2130837688;
    public static final int roombackc = 2130837689;
    public static final int roombackcm = 2130837690;
    public static final int roombackm = 2130837691;
    public static final int roomicon = 2130837692;
    public static final int roomlistwin = 2130837693;
    public static final int roomwaitwin = 2130837694;
    public static final int s800 = 2130837695;
    public static final int scorewin = 2130837696;
    public static final int sexselect480 = 2130837697;
    public static final int sexselect800 = 2130837698;
    /**
     * sezi1_800 to sezi6_800 are consecutive, so seziN_800 is sezi1_800 plus N minus 1.
     */
    public static final int sezi1_800 = 2130837699;
    public static final int sezi2_800 = 2130837700;
    public static final int sezi3_800 = 2130837701;
    public static final int sezi4_800 = 2130837702;
    public static final int sezi5_800 = 2130837703;
    public static final int sezi6_800 = 2130837704;
    /**
     * Because '0' sorts before '_', seziani10_800 comes before seziani1_800 and takes the lower
     * id. seziani1_800 to seziani9_800 are then consecutive.
     */
    public static final int seziani10_800 = 2130837705;
    public static final int seziani1_800 = 2130837706;
    public static final int seziani2_800 = 2130837707;
    public static final int seziani3_800 = 2130837708;
    public static final int seziani4_800 = 2130837709;
    public static final int seziani5_800 = 2130837710;
    public static final int seziani6_800 = 2130837711;
    public static final int seziani7_800 = 2130837712;
    public static final int seziani8_800 = 2130837713;
    public static final int seziani9_800 = 2130837714;
    /**
     * shuzi0 to shuzi9 have no m forms, so shuziD is shuzi0 plus D.
     */
    public static final int shuzi0 = 2130837715;
    public static final int shuzi1 = 2130837716;
    public static final int shuzi2 = 2130837717;
    public static final int shuzi3 = 2130837718;
    public static final int shuzi4 = 2130837719;
    public static final int shuzi5 = 2130837720;
    public static final int shuzi6 = 2130837721;
    public static final int shuzi7 = 2130837722;
    public static final int shuzi8 = 2130837723;
    public static final int shuzi9 = 2130837724;
    public static final int singlegame_800 = 2130837725;
    /**
     * soundclose and soundopen are each followed by their 480 form at plus 1.
     */
    public static final int soundclose = 2130837726;
    public static final int soundclose480 = 2130837727;
    public static final int soundopen = 2130837728;
    public static final int soundopen480 = 2130837729;
    public static final int table = 2130837730;
    /**
     * The groups tablemjeh, tablemjh, tablemjnh and tablemjwh each hold 27 names in the same text
     * order as psmj. Matching names differ by 27 from one group to the next, for example tablemjh1
     * is tablemjeh1 plus 27.
     */
    public static final int tablemjeh1 = 2130837731;
    public static final int tablemjeh10 = 2130837732;
    public static final int tablemjeh11 = 2130837733;
    public static final int tablemjeh12 = 2130837734;
    public static final int tablemjeh13 = 2130837735;
    public static final int tablemjeh14 = 2130837736;
    public static final int tablemjeh15 = 2130837737;
    public static final int tablemjeh16 = 2130837738;
    public static final int tablemjeh17 = 2130837739;
    public static final int tablemjeh18 = 2130837740;
    public static final int tablemjeh19 = 2130837741;
    public static final int tablemjeh2 = 2130837742;
    public static final int tablemjeh20 = 2130837743;
    public static final int tablemjeh21 = 2130837744;
    public static final int tablemjeh22 = 2130837745;
    public static final int tablemjeh23 = 2130837746;
    public static final int tablemjeh24 = 2130837747;
    public static final int tablemjeh25 = 2130837748;
    public static final int tablemjeh26 = 2130837749;
    public static final int tablemjeh27 = 2130837750;
    public static final int tablemjeh3 = 2130837751;
    public static final int tablemjeh4 = 2130837752;
    public static final int tablemjeh5 = 2130837753;
    public static final int tablemjeh6 = 2130837754;
    public static final int tablemjeh7 = 2130837755;
    public static final int tablemjeh8 = 2130837756;
    public static final int tablemjeh9 = 2130837757;
    public static final int tablemjh1 = 2130837758;
    public static final int tablemjh10 = 2130837759;
    public static final int tablemjh11 = 2130837760;
    public static final int tablemjh12 = 2130837761;
    public static final int tablemjh13 = 2130837762;
    public static final int tablemjh14 = 2130837763;
    public static final int tablemjh15 = 2130837764;
    public static final int tablemjh16 = 2130837765;
    public static final int tablemjh17 = 2130837766;
    public static final int tablemjh18 = 2130837767;
    public static final int tablemjh19 = 2130837768;
    public static final int tablemjh2 = 2130837769;
    public static final int tablemjh20 = 2130837770;
    public static final int tablemjh21 = 2130837771;
    public static final int tablemjh22 = 2130837772;
    public static final int tablemjh23 = 2130837773;
    public static final int tablemjh24 = 2130837774;
    public static final int tablemjh25 = 2130837775;
    public static final int tablemjh26 = 2130837776;
    public static final int tablemjh27 = 2130837777;
    public static final int tablemjh3 = 2130837778;
    public static final int tablemjh4 = 2130837779;
    public static final int tablemjh5 = 2130837780;
    public static final int tablemjh6 = 2130837781;
    public static final int tablemjh7 = 2130837782;
    public static final int tablemjh8 = 2130837783;
    public static final int tablemjh9 = 2130837784;
    public static final int tablemjnh1 = 2130837785;
    public static final int tablemjnh10 = 2130837786;
    public static final int tablemjnh11 = 2130837787;
    public static final int tablemjnh12 = 2130837788;
    public static final int tablemjnh13 = 2130837789;
    public static final int tablemjnh14 = 2130837790;
    public static final int tablemjnh15 = 2130837791;
    public static final int tablemjnh16 = 2130837792;
    public static final int tablemjnh17 = 2130837793;
    public static final int tablemjnh18 = 2130837794;
    public static final int tablemjnh19 = 2130837795;
    public static final int tablemjnh2 = 2130837796;
    public static final int tablemjnh20 = 2130837797;
    public static final int tablemjnh21 = 2130837798;
    public static final int tablemjnh22 = 2130837799;
    public static final int tablemjnh23 = 2130837800;
    public static final int tablemjnh24 = 2130837801;
    public static final int tablemjnh25 = 2130837802;
    public static final int tablemjnh26 = 2130837803;
    public static final int tablemjnh27 = 2130837804;
    public static final int tablemjnh3 = 2130837805;
    public static final int tablemjnh4 = 2130837806;
    public static final int tablemjnh5 = 2130837807;
    public static final int tablemjnh6 = 2130837808;
    public static final int tablemjnh7 = 2130837809;
    public static final int tablemjnh8 = 2130837810;
    public static final int tablemjnh9 = 2130837811;
    public static final int tablemjwh1 = 2130837812;
    public static final int tablemjwh10 = 2130837813;
    public static final int tablemjwh11 = 2130837814;
    public static final int tablemjwh12 = 2130837815;
    public static final int tablemjwh13 = 2130837816;
    public static final int tablemjwh14 = 2130837817;
    public static final int tablemjwh15 = 2130837818;
    public static final int tablemjwh16 = 2130837819;
    public static final int tablemjwh17 = 2130837820;
    public static final int tablemjwh18 = 2130837821;
    public static final int tablemjwh19 = 2130837822;
    public static final int tablemjwh2 = 2130837823;
    public static final int tablemjwh20 = 2130837824;
    public static final int tablemjwh21 = 2130837825;
    public static final int tablemjwh22 = 2130837826;
    public static final int tablemjwh23 = 2130837827;
    public static final int tablemjwh24 = 2130837828;
    public static final int tablemjwh25 = 2130837829;
    public static final int tablemjwh26 = 2130837830;
    public static final int tablemjwh27 = 2130837831;
    public static final int tablemjwh3 = 2130837832;
    public static final int tablemjwh4 = 2130837833;
    public static final int tablemjwh5 = 2130837834;
    public static final int tablemjwh6 = 2130837835;
    public static final int tablemjwh7 = 2130837836;
    public static final int tablemjwh8 = 2130837837;
    public static final int tablemjwh9 = 2130837838;
    /**
     * tonghu sorts between tingm and tongm, so these names do not form regular h and m pairs.
     */
    public static final int tiaoh = 2130837839;
    public static final int tiaom = 2130837840;
    public static final int ting = 2130837841;
    public static final int tingm = 2130837842;
    public static final int tonghu = 2130837843;
    public static final int tongm = 2130837844;
    public static final int wanh = 2130837845;
    public static final int wanm = 2130837846;
    /**
     * webregist800 has no 480 partner.
     */
    public static final int webregist800 = 2130837847;

    public drawable() {
    }
}
/**
 * Ids follow declaration order, not name order: username is 0x7F070000 and password is two higher.
 */
public static final class id {
    public static final int password = 2131165186;
    public static final int passwordtext = 2131165187;
    public static final int register_userName_editText = 2131165188;
    public static final int username = 2131165184;
    public static final int usernametext = 2131165185;

    public id() {
    }
}
/**
 * RegistEditLayout inflates user_edit by its literal value 2130903042, so the two must stay equal.
 */
public static final class layout {
    public static final int login_dialog = 2130903040;
    public static final int main = 2130903041;
    public static final int user_edit = 2130903042;

    public layout() {
    }
}
/**
 * Raw ids start at 2131034112, or 0x7F050000. The female block holds 41 names, 27 numbered plus 14
 * gang, hu and peng entries, and ends at female_peng2, entry 40.
 */
public static final class raw {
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

    public raw() {
    }
}
/**
 * String ids follow declaration order, not name order: hello is 2131099648 (0x7F060000) and
 * app_name is one above it. login_tile and login_title are separate entries.
 */
public static final class string {
    public static final int accountid = 2131099655;
    public static final int app_name = 2131099649;
    public static final int ddz = 2131099652;
    public static final int ddz_net = 2131099653;
    public static final int exit = 2131099661;
    public static final int hello = 2131099648;
    public static final int here_must_login = 2131099658;
    public static final int login_tile = 2131099662;
    public static final int login_title = 2131099657;
    public static final int logining = 2131099664;
    public static final int no = 2131099660;
    public static final int ok = 2131099659;
    public static final int password = 2131099656;
    public static final int pls_waiting = 2131099663;
    public static final int sure_to_exit = 2131099650;
    public static final int tishi = 2131099651;
    public static final int update_url = 2131099665;
    public static final int xiazai = 2131099654;

    public string() {
    }
}
}
