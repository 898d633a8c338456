/*
 * Pairs a Tile with a count; the constructor allocates the tile, so it starts non-null.
 */
package com.melsalia.gymj;

final class GangInfo {
    Tile tile;
    int count;

    public GangInfo() {
        this.tile = new Tile();
    }
}
