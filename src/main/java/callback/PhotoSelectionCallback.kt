package callback

// EasyPhotos' SelectCallback under the name (and package) some screens import it by.
typealias PhotoSelectionCallback = com.huantansheng.easyphotos.callback.SelectCallback
