package com.melsalia.gymj;

/**
 * Ids follow declaration order, not name order: username is 0x7F070000 and password is two higher.
 */
public final class R$id {
    public static final int password = 2131165186;
    public static final int passwordtext = 2131165187;
    public static final int register_userName_editText = 2131165188;
    public static final int username = 2131165184;
    public static final int usernametext = 2131165185;

    public R$id() {
    }
}
