// Replaces the Tencent raster map SDK's IOverlay (not served): a handle of something drawn on the map.
package com.tencent.mapsdk.raster.model;

public interface IOverlay {
    void remove();
}
