// Replaces EasyPhotos' ImageEngine (com.huantansheng.easyphotos is not served). The stand-in picker shows no
// thumbnails of its own, so nothing is asked of an engine: it is only handed to createAlbum.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
