package com.melsarix.android.lib.utils

import android.widget.Toast
import app.appctx.AppContextHolder

/**
 * Shows a short toast through the Application context.
 */
fun toast(msg: String) {
    Toast.makeText(AppContextHolder.getApplication(), msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastString")
fun String.toast() = toast(this)
