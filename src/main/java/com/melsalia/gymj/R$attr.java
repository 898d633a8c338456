package com.melsalia.gymj;

/**
 * No attribute resources are declared, so this class holds no ids.
 */
public final class R$attr {
    public R$attr() {
    }
}
