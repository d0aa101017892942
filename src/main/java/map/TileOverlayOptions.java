/*
 * Mutable tile layer settings: a provider, z-index 1, and visible and fade-in both on by default.
 */
package map;

import com.tencent.mapsdk.raster.model.TileProvider;

public final class TileOverlayOptions {
    public TileProvider tileProvider;
    public float zIndex = 1.0f;
    public boolean visible = true;
    public boolean fadeIn = true;
}
