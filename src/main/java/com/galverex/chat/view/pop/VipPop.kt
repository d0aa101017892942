/*
 * Shows a centered popup whose title reads the authorization end-time label followed by time
 * formatted as yyyy-MM-dd, and whose authorize button calls the listener and then dismisses.
 */
package com.galverex.chat.view.pop

import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView
import java.text.SimpleDateFormat

class VipPop : CenterPopupView {
    val balance: Long = 0

    /**
     * 到期时间
     */
    val time: Long = 0

    override fun onCreate() {
        val endTime = findViewById<TextView>(R.id.titleTv)
        val endTimeTips = context.resources.getString(R.string.authorization_end_time)
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        // format treats the Long as epoch milliseconds in the default time zone, so the shown date
        // can differ by one day between zones.
        val timeString = formatter.format(time)
        endTime.text = endTimeTips + timeString

        val buy = findViewById<TextView>(R.id.authorize)
        buy.setOnClickListener {
            listener!!.onConfirmed()
            dismiss()
        }
    }

    protected constructor() : super(null) {}

    fun interface ConfirmListener {
        fun onConfirmed()
    }

    val listener: ConfirmListener? =null


    override fun getImplLayoutId(): Int {
        return R.layout.pop_authorization
    }
}
