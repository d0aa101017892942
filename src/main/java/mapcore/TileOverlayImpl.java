package mapcore;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tile overlay of a map: the two views its tiles are drawn in, inside the map's container.
 */
public class TileOverlayImpl {
    private static int nextId = 0;

    public final MapContext owner;
    public final ViewGroup container;
    public final View primaryView;
    public final View secondaryView;
    private final String id;

    public TileOverlayImpl(MapContext owner, ViewGroup container, View primaryView, View secondaryView) {
        this.owner = owner;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        synchronized (TileOverlayImpl.class) {
            this.id = "TileOverlay" + (nextId++);
        }
        owner.tileManager.overlays.put(id, this);
    }

    public String getId() {
        return id;
    }
}
