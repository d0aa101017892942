/*
 * Wraps an OverlayDelegate as an IOverlay. It forwards remove and takes equality and hash from the
 * delegate's own equals and hashCode, so two proxies around equal delegates behave as the same key
 * in sets and maps.
 */
package map;

import mapcore.OverlayDelegate;

import com.tencent.mapsdk.raster.model.IOverlay;

public final class ProxyOverlay implements IOverlay {

    public OverlayDelegate delegate;

    public ProxyOverlay(OverlayDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ProxyOverlay)) {
            return false;
        }
        // A null delegate on this proxy throws NullPointerException here.
        return this.delegate.equals(((ProxyOverlay) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
