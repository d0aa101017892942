package engine

import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image engine the app hands to the EasyPhotos album picker.
 */
object GlideEngine : ImageEngine {
    // the one engine, under the name ScanActivity reads it by (imageloader.ImageLoaderEngine.instance)
    @JvmStatic
    val instance: GlideEngine
        get() = this
}
