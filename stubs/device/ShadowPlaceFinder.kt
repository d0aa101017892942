package device

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's geocoder (a place name -> its places), which on a phone asks a server that does not
 * exist here; registered in robolectric.properties. It knows the places a test gives as [places] and finds those
 * whose name or address line contains the name asked for (ignoring case), at most the number asked.
 */
@Implements(Geocoder::class)
class ShadowPlaceFinder {

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        places.filter { place ->
            listOfNotNull(place.featureName, if (place.maxAddressLineIndex >= 0) place.getAddressLine(0) else null)
                .any { it.contains(locationName.trim(), ignoreCase = true) }
        }.take(maxResults)

    companion object {
        /** The places the geocoder knows. */
        @JvmStatic
        var places: List<Address> = emptyList()
    }
}
