package imageloader

// The album picker's image engine (engine.GlideEngine) under the name ScanActivity gives it.
typealias ImageLoaderEngine = engine.GlideEngine
