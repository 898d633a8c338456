package com.melsalia.gymj;

/**
 * String ids follow declaration order, not name order: hello is 2131099648 (0x7F060000) and
 * app_name is one above it. login_tile and login_title are separate entries.
 */
public final class R$string {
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
    public static final int xiazai = 2131099654;

    public R$string() {
    }
}
