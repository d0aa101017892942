/*
 * Mutable marker settings: icon, optional bounds, rotation, and an anchor that defaults to 0.5,
 * 0.5.
 */
package map;

public final class MarkerOptions {
    public com.tencent.mapsdk.raster.model.BitmapDescriptor icon;
    public LatLngBounds bounds;
    public float rotation = 0.0f;
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
}
