/*
 * Shows a centered popup with a password field and two buttons, and hands the trimmed field text
 * to the caller's PasswordListener when the takePhoto button is tapped.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView

class RedPacketOpenPop(context: Context, val listener: PasswordListener) : CenterPopupView(context), View.OnClickListener {
    lateinit var passwordET: EditText

    override fun onCreate() {
        passwordET = findViewById(R.id.passwordEt)
        // Both buttons route to onClick, which tells them apart by view id.
        findViewById<Button>(R.id.choosePhoto).setOnClickListener(this)
        findViewById<Button>(R.id.takePhoto).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
           R.id.choosePhoto->{
               dismiss()
           }
            R.id.takePhoto->{
                // Trims surrounding whitespace, so "  1234 " reaches the listener as "1234"; the
                // popup stays open, since only the choosePhoto button dismisses it.
                val input = passwordET.text.toString().trim()
                listener.onPasswordEntered(input)
            }
        }
    }

    interface PasswordListener {
        fun onPasswordEntered(password: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_red_packet_open
    }
}
