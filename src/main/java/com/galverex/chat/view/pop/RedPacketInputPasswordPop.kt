/*
 * Shows a bottom sheet that displays a USDT amount and asks for a password. Close and done clicks
 * go through one onClick, chosen by view id. onCreate fills the lateinit views, so onClick depends
 * on it having run first.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.BottomPopupView
import app.viewmodel.factory.FilePaths

class RedPacketInputPasswordPop(context: Context, val usdt: Double,val listener: RedPacketPasswordListener) :
    BottomPopupView(context), View.OnClickListener {

    lateinit var passwordET: EditText
    lateinit var usdtTv: TextView

    interface RedPacketPasswordListener {
        fun onPasswordEntered(password: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_rp_input_password
    }

    override fun onCreate() {
        passwordET = findViewById(R.id.passwordEt)
        usdtTv = findViewById(R.id.usdtTv)
        // The shown amount depends on the pattern of the shared FilePaths.decimalFormat.
        usdtTv.text = FilePaths.decimalFormat.format(usdt)
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener(this)
        val doneBtn = findViewById<Button>(R.id.done_btn)
        doneBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }

            R.id.done_btn -> {
                // The trimmed password is sent even when it is empty, and the popup stays open, so
                // closing is left to the caller.
                val password = passwordET.text.toString().trim()
                listener.onPasswordEntered(password)
            }
        }
    }
}
