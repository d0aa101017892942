/*
 * Mutable circle settings: center, radius, stroke width and color, each with a public default.
 */
package map;

public final class CircleOptions {
    public float strokeWidth = 10;

    public com.tencent.mapsdk.raster.model.LatLng center = null;

    public double radius = 0.0d;
    public int color = 0;
}
