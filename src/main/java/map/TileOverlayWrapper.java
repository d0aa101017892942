/*
 * An IOverlay over a TileOverlayImpl. Equality and hash come from the wrapped overlay, and remove
 * unregisters it from its owner's tile manager and detaches its views.
 */
package map;

import mapcore.TileOverlayImpl;
import mapcore.TileOverlayManager;

import com.tencent.mapsdk.raster.model.IOverlay;

public final class TileOverlayWrapper implements IOverlay {
    public TileOverlayImpl tileOverlay;

    public TileOverlayWrapper(TileOverlayImpl overlay) {
        this.tileOverlay = overlay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TileOverlayWrapper)) {
            return false;
        }
        return this.tileOverlay.equals(((TileOverlayWrapper) obj).tileOverlay);
    }

    @Override
    public final int hashCode() {
        return this.tileOverlay.hashCode();
    }

    @Override
    public final void remove() {
        TileOverlayImpl overlay = this.tileOverlay;
        TileOverlayManager manager = overlay.owner.tileManager;
        String id = overlay.getId();
        // Removal is keyed by the overlay's id in the manager's map. An id that is no longer
        // present returns null, so a second remove detaches nothing.
        TileOverlayImpl removed = manager.overlays.remove(id);
        if (removed != null) {
            // Both views are taken off the container, and only for the entry actually removed from
            // the map.
            removed.container.removeView(removed.primaryView);
            removed.container.removeView(removed.secondaryView);
        }
    }
}
