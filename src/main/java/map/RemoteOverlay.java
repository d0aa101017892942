/*
 * An IOverlay that forwards remove to a final OverlayDelegate. Its equality and hashing come from
 * the delegate's equalsRemote and hashCodeRemote rather than its equals and hashCode.
 */
package map;

import mapcore.OverlayDelegate;
import com.tencent.mapsdk.raster.model.IOverlay;

public final class RemoteOverlay implements IOverlay {
    public final OverlayDelegate remote;

    public RemoteOverlay(OverlayDelegate remote) {
        this.remote = remote;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RemoteOverlay)) {
            return false;
        }
        // equals and hashCode must stay paired, and both go through the delegate's remote
        // variants.
        return this.remote.equalsRemote(((RemoteOverlay) obj).remote);
    }

    @Override
    public final int hashCode() {
        return this.remote.hashCodeRemote();
    }

    @Override
    public final void remove() {
        this.remote.remove();
    }
}
