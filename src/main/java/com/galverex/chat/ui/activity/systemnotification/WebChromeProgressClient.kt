/*
 * Passes each page-load progress update to the default WebChromeClient handling and does nothing
 * else.
 */
package com.galverex.chat.ui.activity.systemnotification

import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeProgressClient: WebChromeClient() {
    override fun onProgressChanged(webview: WebView?, progress: Int) {
        super.onProgressChanged(webview, progress)
    }

}
