/*
 * Represents a latitude/longitude box by its southwest and northeast corners. When the west
 * longitude is greater than the east one, the box crosses the antimeridian. The nested Builder
 * grows a running box point by point, and build passes its result through the constructor, which
 * reuses a Builder only to order the two latitudes. containsPoint and containsAll test membership
 * and handle the wrapped longitude range. intersects checks overlap on each axis by comparing the
 * distance between centers with the combined extents.
 */
package map;

import mapcore.ToStringHelper;

import java.util.Arrays;

public class LatLngBounds {
    public com.tencent.mapsdk.raster.model.LatLng northeast;
    public com.tencent.mapsdk.raster.model.LatLng southwest;

    /**
     * Accumulates a bounding box. The latitudes start at the infinities so that the first point
     * sets both, and NaN longitudes mark that no point has been included yet.
     */
    public static final class Builder {
        public double eastLongitude = Double.NaN;
        public double maxLatitude = Double.NEGATIVE_INFINITY;
        public double minLatitude = Double.POSITIVE_INFINITY;
        public double westLongitude = Double.NaN;

        public LatLngBounds build() {
            return new LatLngBounds(new com.tencent.mapsdk.raster.model.LatLng(this.minLatitude, this.westLongitude), new com.tencent.mapsdk.raster.model.LatLng(this.maxLatitude, this.eastLongitude));
        }

        /**
         * Widens the box to cover the point. Latitudes use plain min and max, while longitude
         * extends whichever side needs the shorter step around the circle.
         */
        public Builder include(com.tencent.mapsdk.raster.model.LatLng point) {
            this.minLatitude = Math.min(this.minLatitude, point.getLatitude());
            this.maxLatitude = Math.max(this.maxLatitude, point.getLatitude());
            double longitude = point.getLongitude();
            // The first point gives a longitude range of zero width.
            if (Double.isNaN(this.westLongitude)) {
                this.westLongitude = longitude;
                this.eastLongitude = longitude;
            } else {
                double west = this.westLongitude;
                double east = this.eastLongitude;
                // The longitude range may wrap around the antimeridian
                boolean containsLongitude = west <= east
                        ? west <= longitude && longitude <= east
                        : west <= longitude || longitude <= east;
                if (!containsLongitude) {
                    // Picks the cheaper direction modulo 360. With west 170, east 180 and a point
                    // at -170, extending west costs (170+170+360)%360 = 340, and extending east
                    // costs (-170-180+360)%360 = 10. So east becomes -170 and the range now wraps.
                    // A tie extends east.
                    if ((west - longitude + 360.0d) % 360.0d < (longitude - east + 360.0d) % 360.0d) {
                        this.westLongitude = longitude;
                    } else {
                        this.eastLongitude = longitude;
                    }
                }
            }
            return this;
        }
    }

    /**
     * Latitudes are normalised through the Builder, so either corner order gives the same latitudes.
     * Longitudes are kept as given, west from the first corner and east from the second.
     * Longitudes 170 then -170 give west 170 and east -170, a range crossing the antimeridian.
     */
    public LatLngBounds(com.tencent.mapsdk.raster.model.LatLng firstCorner, com.tencent.mapsdk.raster.model.LatLng secondCorner) {
        // A null corner throws NullPointerException inside include.
        Builder builder = new Builder();
        builder.include(firstCorner);
        builder.include(secondCorner);
        this.southwest = new com.tencent.mapsdk.raster.model.LatLng(builder.minLatitude, firstCorner.getLongitude());
        this.northeast = new com.tencent.mapsdk.raster.model.LatLng(builder.maxLatitude, secondCorner.getLongitude());
    }

    /**
     * A null argument gives false. Otherwise the result is true when both of the other box's
     * stored corners pass containsPoint.
     */
    public boolean containsAll(LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return false;
        }
        if (containsPoint(latLngBounds.southwest) && containsPoint(latLngBounds.northeast)) {
            return true;
        }
        return false;
    }

    public boolean containsPoint(com.tencent.mapsdk.raster.model.LatLng point) {
        boolean latitudeInside;
        boolean longitudeInside;
        double latitude = point.getLatitude();
        com.tencent.mapsdk.raster.model.LatLng southwestCorner = this.southwest;
        // The latitude test is inclusive at both edges, and a point that fails it is rejected
        // before longitude is read.
        if (southwestCorner.getLatitude() <= latitude && latitude <= this.northeast.getLatitude()) {
            latitudeInside = true;
        } else {
            latitudeInside = false;
        }
        if (!latitudeInside) {
            return false;
        }
        double longitude = point.getLongitude();
        double west = southwestCorner.getLongitude();
        double east = this.northeast.getLongitude();
        // When west is greater than east the range wraps. With west 170 and east -170, points at
        // 175 and -175 are inside and 0 is not. Both ends are inclusive.
        if (west <= east) {
            if (west <= longitude && longitude <= east) {
                longitudeInside = true;
            } else {
                longitudeInside = false;
            }
        } else if (west <= longitude || longitude <= east) {
            longitudeInside = true;
        } else {
            longitudeInside = false;
        }
        if (longitudeInside) {
            return true;
        }
        return false;
    }

    public final boolean intersectsStrict(LatLngBounds latLngBounds) {
        boolean longitudeOverlap;
        com.tencent.mapsdk.raster.model.LatLng otherNortheast = latLngBounds.northeast;
        // If either box is missing a corner, the result is false instead of an exception.
        if (otherNortheast == null || latLngBounds.southwest == null) {
            return false;
        }
        com.tencent.mapsdk.raster.model.LatLng ownNortheast = this.northeast;
        if (ownNortheast == null || this.southwest == null) {
            return false;
        }
        double otherEast = otherNortheast.getLongitude();
        com.tencent.mapsdk.raster.model.LatLng otherSouthwest = latLngBounds.southwest;
        double otherWest = otherSouthwest.getLongitude();
        double ownEast = ownNortheast.getLongitude();
        com.tencent.mapsdk.raster.model.LatLng ownSouthwest = this.southwest;
        double ownWest = ownSouthwest.getLongitude();
        boolean latitudeOverlap = false;
        // Twice the distance between the centers must be strictly less than the sum of the widths.
        // For own longitudes 0..10 and other longitudes 5..20: |25-10| = 15 < 10+15 = 25, so they
        // overlap. Boxes 0..10 and 10..20 only touch: 20 < 20 fails.
        if (Math.abs(((otherEast + otherWest) - ownEast) - ownWest) < ((ownEast - ownWest) + (otherEast - otherWest))) {
            longitudeOverlap = true;
        } else {
            longitudeOverlap = false;
        }
        double otherNorth = otherNortheast.getLatitude();
        double otherSouth = otherSouthwest.getLatitude();
        double ownNorth = ownNortheast.getLatitude();
        double ownSouth = ownSouthwest.getLatitude();
        // The same center-versus-extent test is applied to latitudes.
        if (Math.abs(((otherNorth + otherSouth) - ownNorth) - ownSouth) < (ownNorth - ownSouth) + (otherNorth - otherSouth)) {
            latitudeOverlap = true;
        }
        // Both axes must overlap for the boxes to intersect.
        return longitudeOverlap & latitudeOverlap;
    }

    public boolean intersects(LatLngBounds latLngBounds) {
        // Runs the strict test in both directions. A null argument throws here, because the first
        // call reads its corners.
        if (intersectsStrict(latLngBounds) || latLngBounds.intersectsStrict(this)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds latLngBounds = (LatLngBounds) obj;
        // Corners are compared with LatLng.equals, so a null corner on this box throws
        // NullPointerException.
        if (!this.southwest.equals(latLngBounds.southwest) || !this.northeast.equals(latLngBounds.northeast)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object[] corners = new Object[]{this.southwest, this.northeast};
        int initState = ToStringHelper.initState;
        // Hashes the same two corners that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(corners);
    }

    @Override
    public String toString() {
        return ToStringHelper.build(ToStringHelper.entry("southwest", this.southwest), ToStringHelper.entry("northeast", this.northeast));
    }
}
