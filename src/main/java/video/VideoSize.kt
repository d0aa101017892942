package video

// app.video.config.VideoConfig (the call's frame size) under the name (and package) some screens import it by.
typealias VideoSize = app.video.config.VideoConfig
