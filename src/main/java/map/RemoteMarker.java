/*
 * An IOverlay around the OverlayDelegate held in mRemote. Remove, equals and hashCode all forward
 * to that delegate, so equality follows the delegate's equals.
 */
package map;

import mapcore.OverlayDelegate;
import com.tencent.mapsdk.raster.model.IOverlay;

public final class RemoteMarker implements IOverlay {
    public OverlayDelegate mRemote;

    public RemoteMarker(OverlayDelegate remote) {
        this.mRemote = remote;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before mRemote is
        // touched.
        if (!(obj instanceof RemoteMarker)) {
            return false;
        }
        return this.mRemote.equals(((RemoteMarker) obj).mRemote);
    }

    @Override
    public final int hashCode() {
        return this.mRemote.hashCode();
    }

    @Override
    public final void remove() {
        this.mRemote.remove();
    }
}
