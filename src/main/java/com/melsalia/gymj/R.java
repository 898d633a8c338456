package com.melsalia.gymj;

public final class R {
}
