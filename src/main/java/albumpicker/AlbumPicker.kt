package albumpicker

import com.huantansheng.easyphotos.Builder.AlbumBuilder

// EasyPhotos (the album picker) under the name ScanActivity gives it.
typealias AlbumPicker = com.huantansheng.easyphotos.EasyPhotos

// The album builder's choices under the names ScanActivity calls them by: what may be picked
// (single type, videos, pictures) and the "original" menu.
fun AlbumBuilder.configureSelection(singleType: Boolean, videoCount: Int, pictureCount: Int): AlbumBuilder =
    complexSelector(singleType, videoCount, pictureCount)

fun AlbumBuilder.configureOptions(isChecked: Boolean, usable: Boolean, unusableHint: String?): AlbumBuilder =
    setOriginalMenu(isChecked, usable, unusableHint)
