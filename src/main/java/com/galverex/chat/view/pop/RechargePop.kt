/*
 * Shows a centered recharge popup with cancel and confirm buttons. Each button calls the matching
 * RechargeListener callback through the listener property and then dismisses. Because the callback
 * runs before dismiss, the listener acts while the popup is still open.
 */
package com.galverex.chat.view.pop

import android.widget.Button
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView

class RechargePop protected constructor() : CenterPopupView(null) {

    interface RechargeListener {
        fun onCancel()
        fun onConfirm()
    }

    val listener: RechargeListener?
        get() {
            return null
        }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_recharge
    }

    override fun onCreate() {
        val cancelBtn = findViewById<Button>(R.id.cancel_recharge_btn)
        cancelBtn.setOnClickListener {
            listener!!.onCancel()
            dismiss()
        }

        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setOnClickListener {
            listener!!.onConfirm()
            dismiss()
        }
    }
}
