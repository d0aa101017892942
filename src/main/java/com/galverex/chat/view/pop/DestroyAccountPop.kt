package com.galverex.chat.view.pop

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView
import com.melsarix.android.lib.utils.toast

/**
 * Asks for the destroy password (typed at unlock, it erases the account). Confirm hands a non-empty
 * password to the listener, Cancel reports the cancel; both close the popup.
 */
class DestroyAccountPop(context: Context, val listener: Listener) : CenterPopupView(context) {

    interface Listener {
        fun onPasswordConfirmed(password: String)
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_destroy_account
    }

    override fun onCreate() {
        val passwordEt = findViewById<EditText>(R.id.passwordEt)
        findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            if (TextUtils.isEmpty(passwordEt.text.toString().trim())) {
                toast(context.getString(R.string.password_hint2))
                return@setOnClickListener
            }
            listener.onPasswordConfirmed(passwordEt.text.toString())
            dismiss()
        }
    }
}
