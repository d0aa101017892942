package com.galverex.chat.model.bean.message

/**
 * Body of a location message: the place name and its coordinates.
 */
data class LocationData(val name: String, val long: Double, val lat: Double)
