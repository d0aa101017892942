/*
 * Shows a bottom sheet that collects a private key and a password entered twice, checks them, and
 * passes the key and password to the listener for import. The close icon reports cancel and
 * dismisses, and a text link opens an external guide page. The done button runs the checks. Each
 * failed check shows a short toast through the application context and leaves the popup open. Only
 * matching passwords lead to importAccount and dismiss.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.appctx.AppContextHolder
import lanriRio.LanriRio
import com.galverex.chat.R
import com.lxj.xpopup.core.BottomPopupView

class ImportDamusPop(context: Context, val listener: ImportDamusListener) :
    BottomPopupView(context), View.OnClickListener {

    interface ImportDamusListener {
        fun onCancel()
        fun importAccount(accountHexNostrPriKey: String, password: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_import_damus
    }

    override fun onCreate() {
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        val wordsBookTv = findViewById<TextView>(R.id.words_book_tv)
        wordsBookTv.setOnClickListener {
            // Hands the guide link to whatever app handles ACTION_VIEW for it, started from the
            // popup's context.
            val uri = Uri.parse("https://guide.example/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
        val damusAddressEt = findViewById<EditText>(R.id.damus_address_et)
        val passwordEt = findViewById<EditText>(R.id.passwordEt)
        val repasswordEt = findViewById<EditText>(R.id.repassword_et)
        val doneBtn = findViewById<TextView>(R.id.done_tv)
        // Checks stop at the first failure, in this order: key empty, key rejected by
        // LanriRio.isValidNostrPri, password empty. Only then are the two passwords compared.
        doneBtn.setOnClickListener {
            if (TextUtils.isEmpty(damusAddressEt.text)) {
                Toast.makeText(
                    AppContextHolder.getApplication(),
                    AppContextHolder.getApplication().getString(R.string.welcome_register4),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            } else if (!LanriRio.isValidNostrPri(damusAddressEt.text.toString())) {
                Toast.makeText(
                    AppContextHolder.getApplication(),
                    AppContextHolder.getApplication().getString(R.string.wrong_address_tips),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty(passwordEt.text)) {
                Toast.makeText(
                    AppContextHolder.getApplication(),
                    AppContextHolder.getApplication().getString(R.string.password_hint2),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val password = passwordEt.text.toString().trim()
            val repassword = repasswordEt.text.toString()
            // Both sides are trimmed before comparing, so "abc " and " abc" match. The value
            // passed on comes from the confirmation field, which at this point equals the trimmed
            // password.
            if (password == repassword.trim()) {
                listener.importAccount(damusAddressEt.text.toString().trim(), repasswordEt.text.toString().trim())
                dismiss()
            } else {
                Toast.makeText(
                    AppContextHolder.getApplication(),
                    AppContextHolder.getApplication().getString(R.string.password_hint6),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Clicks are handled by the lambdas set in onCreate, and this override does nothing.
     */
    override fun onClick(v: View) {
    }
}
