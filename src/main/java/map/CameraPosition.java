/*
 * Holds a map camera's target coordinate and zoom, with value equality and Parcel support so it
 * can be passed between Android components. Latitude and longitude are narrowed to float when
 * written, so a position read back from a Parcel carries only float precision.
 */
package map;

import mapcore.ToStringHelper;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {
    /**
     * Rebuilds an instance from exactly three floats, so a Parcel written by anything other than
     * writeToParcel gives a wrong position.
     */
    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes: latitude, then longitude, then zoom.
            return new CameraPosition(new com.tencent.mapsdk.raster.model.LatLng(parcel.readFloat(), parcel.readFloat()), parcel.readFloat());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
    public final com.tencent.mapsdk.raster.model.LatLng target;
    /**
     * The -1 default is always overwritten, because the only constructor assigns zoom.
     */
    public float zoom = -1.0f;

    public CameraPosition(com.tencent.mapsdk.raster.model.LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraPosition)) {
            return false;
        }
        CameraPosition cameraPosition = (CameraPosition) obj;
        // Zoom is compared by bit pattern, as Float.equals does, so NaN equals NaN while 0.0f and
        // -0.0f differ. This matches hashCode, which uses the same bits.
        if (!this.target.equals(cameraPosition.target) || Float.floatToIntBits(this.zoom) != Float.floatToIntBits(cameraPosition.zoom)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the target's hash with the zoom bits. A null target throws NullPointerException
        // here and in equals.
        return this.target.hashCode() * 31 + Float.floatToIntBits(this.zoom);
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(ToStringHelper.entry("target", this.target), ToStringHelper.entry("zoom", Float.valueOf(this.zoom)));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat((float) this.target.getLatitude());
        parcel.writeFloat((float) this.target.getLongitude());
        parcel.writeFloat(this.zoom);
    }

    @Override
    public final int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }
}
