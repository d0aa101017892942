package mapcore;

import android.content.Context;

/**
 * The map core's shared state: the application context that resource lookups need (null until a map
 * sets it) and, per map, its tile overlays.
 */
public class MapContext {
    public static Context context;

    public final TileOverlayManager tileManager = new TileOverlayManager();
}
