/*
 * Shows a centered notice popup whose single done button dismisses it.
 */
package com.galverex.chat.view.pop

import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView

class NotMemberPop protected constructor() : CenterPopupView(null) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_not_member
    }

    override fun onCreate() {
        // The view with id done_tv acts as the confirm button and only dismisses the popup.
        val confirmBtn = findViewById<TextView>(R.id.done_tv)
        confirmBtn.setOnClickListener { dismiss() }
    }
}
