/*
 * Holds app-wide media directory paths, resolved once through PathUtils when the object is first
 * accessed, plus shared placeholders, the current view and a thousands-separator number format.
 */
package app.viewmodel.factory

import android.view.View
import utils.PathUtils
import java.text.DecimalFormat
import kotlin.collections.arrayListOf

object FilePaths {

    val audioDir: String
    val videoDir: String
    val photoDir: String
    val fileDir: String
    // 占位字符串
    val placeholderStrings = arrayListOf("","","","")//占位0，1，2，3
    val placeholderIntegers = arrayListOf<Int>()
    val tempVideoDir: String
    // 图片目录 (the photo folder)
    val imageDir: String
        get() = photoDir
    // The paths as SendVoiceMessage reads them (FilePaths.instance.audioDir)
    val instance: FilePaths
        get() = this


    init {
        audioDir = PathUtils.getDir("audio")
        videoDir = PathUtils.getDir("video")
        // Plain concatenation, so it is only a subfolder path if videoDir ends with a separator.
        tempVideoDir = videoDir + "temp/"
        photoDir = PathUtils.getDir("photo")
        fileDir = PathUtils.getDir("file")
    }

    // 全局目前的界面View
    var currentView: View? = null

    // 千分位
    val decimalFormat = DecimalFormat("#,###.00")
}
