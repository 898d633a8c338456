package com.melsalia.gymj;

/**
 * RegistEditLayout inflates user_edit by its literal value 2130903042, so the two must stay equal.
 */
public final class R$layout {
    public static final int login_dialog = 2130903040;
    public static final int main = 2130903041;
    public static final int user_edit = 2130903042;

    public R$layout() {
    }
}
