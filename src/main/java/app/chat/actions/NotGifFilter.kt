/*
 * Luban predicate: compress only non-empty paths that don't end in .gif in any letter case, so
 * photo.GIF is skipped.
 */
package app.chat.actions

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate

object NotGifFilter : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        // 过滤GIF格式文件
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.ROOT).endsWith(".gif")
    }
}
