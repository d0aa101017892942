package mapcore;

import java.util.HashMap;
import java.util.Map;

/**
 * The tile overlays of one map, by id.
 */
public class TileOverlayManager {
    public final Map<String, TileOverlayImpl> overlays = new HashMap<>();
}
