// Replaces the Tencent raster map SDK's TileProvider (not served): supplies the tiles of a tile overlay.
package com.tencent.mapsdk.raster.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom, Object... args);
}
