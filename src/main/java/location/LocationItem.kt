package location

/** One place in the location list: its name, its address and where it is. */
class LocationItem(
    val title: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
)
