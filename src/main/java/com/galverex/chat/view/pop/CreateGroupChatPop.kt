/*
 * Shows a bottom sheet that asks for a group name. Clicks on the close icon, the cancel button and
 * the submit button all go through one onClick, chosen by view id. onCreate must run before any
 * click, because it assigns nameEt.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.galverex.chat.R
import com.lxj.xpopup.core.BottomPopupView

class CreateGroupChatPop(context: Context, val listener: CreateGroupChatListener) :
    BottomPopupView(context), View.OnClickListener {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var nameEt: EditText

    interface CreateGroupChatListener {
        fun createGroup(name: String)
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_create_group_chat
    }

    override fun onCreate() {
        nameEt = findViewById(R.id.passwordEt)
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener(this)
        val cancelBtn = findViewById<Button>(R.id.btn_cancel)
        cancelBtn.setOnClickListener(this)
        val submitBtn = findViewById<Button>(R.id.submit_btn)
        submitBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }

            R.id.btn_cancel -> {
                // Cancel only notifies the listener and does not dismiss, so the caller decides
                // whether to close.
                listener.onCancel()
            }

            R.id.submit_btn -> {
                // The trimmed name is passed even when it is empty; no length or blank check
                // happens here. The popup also stays open after submit.
                val name = nameEt.text.toString().trim()
                listener.createGroup(name)
            }
        }
    }
}
