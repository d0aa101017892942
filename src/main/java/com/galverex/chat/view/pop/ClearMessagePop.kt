/*
 * Shows a bottom confirmation sheet for clearing messages. Cancel only dismisses; clear calls
 * onClear and then dismisses. Listener extends ClearMessageListener, so an implementation of
 * either interface can be passed.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.BottomPopupView

class ClearMessagePop(context: Context, val listener: ClearMessageListener) : BottomPopupView(context) {

    interface ClearMessageListener {
        fun onClear()
    }

    /** The same listener under its short name. */
    interface Listener : ClearMessageListener

    override fun getImplLayoutId(): Int {
        return R.layout.pop_clear_message
    }

    override fun onCreate() {
        val cancelBtn = findViewById<TextView>(R.id.cancel_btn)
        cancelBtn.setOnClickListener { dismiss() }
        val clearBtn = findViewById<TextView>(R.id.clear_btn)
        clearBtn.setOnClickListener {
            // The listener runs before dismiss, so it fires while the popup is still showing.
            listener.onClear()
            dismiss()
        }

    }
}
