// Replaces the Tencent raster map SDK's Tile (not served): the image bytes of one map tile.
package com.tencent.mapsdk.raster.model;

public final class Tile {
    public final int x;
    public final int y;
    public final int zoom;
    /** Encoded image; a single -1 byte marks an empty tile, null a failed load. */
    public final byte[] data;

    public Tile(int x, int y, int zoom, byte[] data) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.data = data;
    }
}
