// Replaces the Tencent location SDK's TencentLocationUtils (not served; the SDK itself is device location):
// only the distance between two points, which is plain great-circle math.
package com.tencent.map.geolocation;

public final class TencentLocationUtils {
    /** WGS84 equatorial radius in metres. */
    private static final double EARTH_RADIUS = 6378137.0;

    private TencentLocationUtils() {
    }

    /** Great-circle (haversine) distance in metres between two points given in degrees. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
