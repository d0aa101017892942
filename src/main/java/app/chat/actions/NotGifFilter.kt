package app.chat.actions

import android.text.TextUtils
import java.util.Locale
import tf.a_2

object NotGifFilter : a_2 {
    /**
     * Accepts only non-empty paths not ending in .gif, ignoring case.
     */
    override fun a(path: String?): Boolean {
        // 过滤GIF格式文件
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.ROOT).endsWith(".gif")
    }
}
