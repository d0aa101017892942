/*
 * An IOverlay whose remove does nothing, so removal has no effect.
 */
package map;

import com.tencent.mapsdk.raster.model.IOverlay;

public class BaseOverlay implements IOverlay {
    @Override
    public void remove() {
    }
}
