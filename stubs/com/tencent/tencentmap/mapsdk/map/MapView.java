// Replaces the Tencent raster map SDK's MapView (not served; the map renderer and its tile server are
// device/server work): a plain stand-in container that draws no map; it keeps the camera position (the first
// commit's map.CameraPosition: the point shown in the middle and the zoom) it is moved to.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import map.CameraPosition;

public class MapView extends FrameLayout {
    private CameraPosition cameraPosition;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the map around the position's target at its zoom. */
    public void moveCamera(CameraPosition position) {
        cameraPosition = position;
    }

    /** Where the map is shown, or null before it is moved anywhere. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
