package albumsetting

// EasyPhotos' picker settings under the name ScanActivity gives them.
typealias AlbumSetting = com.huantansheng.easyphotos.setting.Setting
