/*
 * Shows a centered popup for one contact, with its name and avatar, and reports taps on the open
 * image to the caller's OpenListener. The views are looked up and filled once in onCreate from the
 * contact passed in, and the popup does not dismiss itself on a tap.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.lxj.xpopup.core.CenterPopupView

class RedPacketPop(context: Context, val contact: Contact, val listener: OpenListener) : CenterPopupView(context) {
    lateinit var avatarIv: ImageView
    lateinit var nameTv: TextView

    override fun onCreate() {
        avatarIv = findViewById(R.id.avatarIv)
        nameTv = findViewById(R.id.nameTv)
        // The nickname is shown first, and the checks below replace it only when it is empty.
        nameTv.text = contact.nickName
        // Fall back to the address when there is neither a nickname nor an alias, else to the alias
        if (TextUtils.isEmpty(contact.nickName) && TextUtils.isEmpty(contact.alias)) {
            nameTv.text = contact.addr
        } else if (TextUtils.isEmpty(contact.nickName)) {
            nameTv.text = contact.alias
        }
        // True only for a non-null, non-empty byte array; null and empty both take the default
        // avatar.
        if (contact.avatar?.isNotEmpty() == true) {
            val resources = AppContextHolder.getApplication().resources
            // Decodes the whole array as an encoded image and sets it as the view's background,
            // not its image source.
            val bitmap = BitmapFactory.decodeByteArray(contact.avatar, 0, contact.avatar!!.size)
            avatarIv.background = BitmapDrawable(resources, bitmap)
        } else {
            avatarIv.background = context.getDrawable(R.drawable.default_avatar)
        }

        val openIv = findViewById<ImageView>(R.id.openIv)
        openIv.setOnClickListener {
            listener.onOpenClicked()
        }
    }

    interface OpenListener {
        fun onOpenClicked()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_red_packet_detail
    }
}
