package picker

// EasyPhotos' SelectCallback under the name (and package) some tasks import it by.
typealias PhotoPickCallback = com.huantansheng.easyphotos.callback.SelectCallback
