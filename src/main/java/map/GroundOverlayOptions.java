/*
 * Mutable ground overlay settings: position, icon, and an anchor that defaults to x 0.5, y 1.0.
 */
package map;

public final class GroundOverlayOptions {
    public float anchorX = 0.5f;
    public float anchorY = 1.0f;

    public com.tencent.mapsdk.raster.model.LatLng position = null;

    public com.tencent.mapsdk.raster.model.BitmapDescriptor icon = null;
}
