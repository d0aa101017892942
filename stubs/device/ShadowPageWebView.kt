package device

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Stands in for the WebView's renderer, which Robolectric does not have (its WebView loads nothing); registered in
 * robolectric.properties. A page asked for with loadUrl is fetched over HTTP on a thread of its own; then, on the main
 * thread, the page's WebViewClient hears onPageStarted and onPageFinished (or onReceivedError) and its
 * WebChromeClient the progress, as from a real WebView. [tapLink] is a tap on a link of the page shown: the client
 * is asked shouldOverrideUrlLoading first and the WebView loads the link only when the client leaves it.
 */
@Implements(WebView::class)
class ShadowPageWebView : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView
    private val main = Handler(Looper.getMainLooper())

    /** The text of the page shown (null until one has loaded), and its address. */
    @Volatile
    var page: String? = null
        private set
    var pageUrl: String? = null
        private set

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        Thread({
            val text = runCatching { fetch(url) }
            main.post {
                val client = webViewClient ?: WebViewClient()
                client.onPageStarted(view, url, null)
                text.onSuccess {
                    page = it
                    pageUrl = url
                    webChromeClient?.onProgressChanged(view, 100)
                    client.onPageFinished(view, url)
                }.onFailure {
                    @Suppress("DEPRECATION")
                    client.onReceivedError(view, WebViewClient.ERROR_CONNECT, it.toString(), url)
                }
            }
        }, "webview-renderer").apply { isDaemon = true }.start()
    }

    /** The user taps the link showing [text] on the page. */
    fun tapLink(text: String) {
        val shown = page ?: error("no page is shown")
        val href = Regex("""<a\s[^>]*href="([^"]*)"[^>]*>\s*${Regex.escape(text)}\s*</a>""").find(shown)?.groupValues?.get(1)
            ?: error("no link \"$text\" on the page")
        val url = URI(pageUrl).resolve(href).toString()
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (webViewClient?.shouldOverrideUrlLoading(view, request) != true) view.loadUrl(url)
    }

    private fun fetch(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            check(connection.responseCode == 200) { "HTTP ${connection.responseCode}" }
            return connection.inputStream.use { String(it.readBytes()) }
        } finally {
            connection.disconnect()
        }
    }
}
