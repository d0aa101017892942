/*
 * Shows a centered popup that asks for a password, typed into the layout's address field, and
 * gives it to the listener on confirm. Empty or whitespace-only input shows a toast and stops.
 * Otherwise the text goes to the listener, and on affected devices the field is reset to masked
 * text input.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.os.Build
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView
import com.melsarix.android.lib.utils.toast
import device.DeviceUtils

class PasswordPop(context: Context, val listener: PasswordListener) : CenterPopupView(context) {

    interface PasswordListener {
        fun onPasswordConfirmed(password: String)
    }

    /** The same listener under its short name. */
    interface Listener : PasswordListener

    override fun getImplLayoutId(): Int {
        return R.layout.pop_import_address
    }

    override fun onCreate() {
        val passwordEt = findViewById<EditText>(R.id.address_et)
        val confirmBtn = findViewById<TextView>(R.id.confirm_btn)
        confirmBtn.setOnClickListener {
            if (TextUtils.isEmpty(passwordEt.text.toString().trim())) {
                toast(context.getString(R.string.password_hint2))
                return@setOnClickListener
            }
            // The text is passed as typed, without the trim used in the check above. The popup is
            // not dismissed here.
            listener.onPasswordConfirmed(passwordEt.text.toString())
            // 重新设置为隐藏的密码输入
            if (DeviceUtils.needsPasswordInputFix() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                passwordEt.inputType = InputType.TYPE_CLASS_TEXT
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }
}
