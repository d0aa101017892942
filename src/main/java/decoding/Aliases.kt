package decoding

// app.video.codec.VideoCodec (the call's decoder) under the name VideoCallViewModel uses.
typealias VideoDecoder = app.video.codec.VideoCodec
