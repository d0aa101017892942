// Replaces Tencent lbssearch's Geo2AddressParam (not served): the point whose surrounding places are asked for.
package com.tencent.lbssearch.object.param;

import com.tencent.mapsdk.raster.model.LatLng;

public class Geo2AddressParam {
    private LatLng location;

    public Geo2AddressParam location(LatLng location) {
        this.location = location;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }
}
