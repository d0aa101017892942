package albumpicker

// EasyPhotos (the album picker) under the name ScanActivity gives it.
typealias AlbumPicker = com.huantansheng.easyphotos.EasyPhotos
