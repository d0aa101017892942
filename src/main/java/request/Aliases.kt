package request

// Coil's request under the package the image loader imports it by.
typealias ImageRequest = coil.request.ImageRequest
