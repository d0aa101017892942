package engine

import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image engine the app hands to the EasyPhotos album picker.
 */
object GlideEngine : ImageEngine
