package device

import android.location.Address
import android.location.Geocoder
import android.location.Location
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's geocoder (a place name -> its places, a point -> the places around it), which on a
 * phone asks a server that does not exist here; registered in robolectric.properties. It knows the places a test
 * gives as [places] and finds those whose name or address line contains the name asked for (ignoring case), or
 * those nearest a point first, at most the number asked.
 */
@Implements(Geocoder::class)
class ShadowPlaceFinder {

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        places.filter { place ->
            listOfNotNull(place.featureName, if (place.maxAddressLineIndex >= 0) place.getAddressLine(0) else null)
                .any { it.contains(locationName.trim(), ignoreCase = true) }
        }.take(maxResults)

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.sortedBy { place ->
            FloatArray(1).also { Location.distanceBetween(latitude, longitude, place.latitude, place.longitude, it) }[0]
        }.take(maxResults)

    companion object {
        /** The places the geocoder knows. */
        @JvmStatic
        var places: List<Address> = emptyList()
    }
}
