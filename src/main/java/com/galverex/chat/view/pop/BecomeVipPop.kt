/*
 * Shows a bottom sheet with a paged guide, a title that follows the selected page, and an official
 * ID the user can copy. onCreate attaches GuidePagerAdapter to the pager and listens for page
 * selection to swap the title. The copy icon writes the same string resource that the ID text view
 * displays to the clipboard.
 */
package com.galverex.chat.view.pop

import app.contacts.GuidePagerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.lxj.xpopup.core.BottomPopupView

class BecomeVipPop(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_become_vip
    }

    /**
     * The page position treated as the normal page is fixed at 0. So page 0 shows tips1 and every
     * other page shows tips0.
     */
    val index_normal: Int
        get() {
            return 0
        }

    override fun onCreate() {
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val copyIv = findViewById<ImageView>(R.id.copy_iv)
        val text = findViewById<TextView>(R.id.official_id_tv)
        text.text = context.getString(R.string.official_id)
        viewPager.adapter = GuidePagerAdapter(context, 0)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // This is called only when the selection changes, so this code does not set the title
            // for the starting page. The title changes only after the user moves to another page.
            override fun onPageSelected(position: Int) {
                titleTv.text = if (position == index_normal) context.getString(R.string.tips1) else context.getString(
                    R.string.tips0
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        copyIv.setOnClickListener {
            // 复制官方ID到剪贴板
            val appContext = AppContextHolder.getApplication()
            val data = context.getString(R.string.official_id)
            val clipboardManager = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is a fixed description. Only the official ID string goes to the
            // clipboard, as plain text.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Chat memory string", data))
            Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
        }
    }
}
