package encoding

// encode.VideoEncoder under the package VideoCallViewModel imports it by.
typealias VideoEncoder = encode.VideoEncoder
