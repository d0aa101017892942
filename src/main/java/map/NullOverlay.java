/*
 * A final IOverlay placeholder whose remove does nothing.
 */
package map;

import com.tencent.mapsdk.raster.model.IOverlay;

public final class NullOverlay implements IOverlay {
    @Override
    public final void remove() {
    }
}
