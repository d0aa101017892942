/*
 * Each test serves a notice page from a local HTTP server, points the app's preferences at its
 * address, opens the notice screen from the Me tab and taps the page's APK link in the shadowed
 * web view. The first test follows the link through the install-permission round trip, the
 * progress dialog and the installer intent, and compares the installed bytes with those served.
 * The second serves no APK and expects a failure toast, a closed dialog and no installer intent.
 */
package jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import app.dialog.UpdateDialog
import com.galverex.chat.R
import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import device.ShadowPageWebView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.Driver
import support.LocalServer
import support.createAccount
import support.tab
import kotlin.random.Random

/** Me -> "System notifications" shows the notice page (its address is a setting); an APK link on it is downloaded and installed. */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationTest {
    /**
     * Shared by the test methods; each test adds its own routes and closes the server afterwards.
     */
    private val server = LocalServer()

    @After
    fun stop() = server.close()

    @Test
    fun noticePageLoadsAndItsApkLinkIsDownloadedAndInstalled() {
        // A fixed seed gives the same 200,000 bytes on every run, and these are what the installer
        // must receive.
        val apk = Random(73).nextBytes(200_000)
        server.serve("/notice", "text/html", """<html><body><h1>Version 2 is out</h1><a href="galverex.apk">Download</a></body></html>""")
            .serve("/galverex.apk", "application/vnd.android.package-archive", apk)
        val driver = Driver()
        driver.createAccount()
        val prefs = driver.app.getSharedPreferences("galverex_preference", Context.MODE_PRIVATE)
        // The new-address flag starts true so that the check after loading shows that opening the
        // page clears it; commit writes at once, before the screen reads the preferences.
        prefs.edit().putString("system_notification_uri", server.url("/notice")).putBoolean("system_notification_new_uri", true).commit()

        driver.tab("Me").click("System notifications").waitFor(SystemNotificationActivity::class.java)
        val web = Shadow.extract<ShadowPageWebView>(driver.view<WebView>(R.id.webview))
        driver.until(what = "the notice page") { web.page?.contains("Version 2 is out") == true && driver.view<View>(R.id.pb).visibility == View.GONE }
        // Only the page has been fetched so far: the APK is requested only after the link is
        // tapped.
        assertEquals(listOf("/notice"), server.requests)
        assertFalse(prefs.getBoolean("system_notification_new_uri", true))

        // The app may not install packages yet: the tap opens the system's permission screen; the user allows it.
        web.tapLink("Download")
        driver.settle()
        // The outside list holds intents sent out of the app; exactly one of them must be the
        // install-permission request.
        val ask = driver.outside.single { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        // The permission is granted before the result is delivered, so the app finds it granted
        // when it handles the result.
        shadowOf(driver.app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(driver.activity).receiveResult(ask, Activity.RESULT_OK, null)

        // Tapped again: the APK downloads behind the progress dialog, then goes to the installer.
        web.tapLink("Download")
        driver.until(what = "the installer") { driver.outside.any { it.action == Intent.ACTION_VIEW } }
        assertEquals(server.url("/notice"), web.pageUrl) // the page stays; the app downloads the APK itself
        // The same dialog can appear in the shown list more than once; after distinct there must
        // be one.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().distinct().single()
        driver.until(what = "the full bar") { dialog.progressBar.bar.progress == 100 && !dialog.isShowing }
        val install = driver.outside.single { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer intent's data is read back through the content resolver and must match the
        // served APK byte for byte.
        assertArrayEquals(apk, driver.app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun failedApkDownloadSaysSo() {
        // No route is served for the APK path, so its download fails.
        server.serve("/notice", "text/html", """<html><body><a href="/gone.apk">Download</a></body></html>""")
        val driver = Driver()
        driver.createAccount()
        driver.app.getSharedPreferences("galverex_preference", Context.MODE_PRIVATE).edit().putString("system_notification_uri", server.url("/notice")).commit()
        // Granted up front, so the first tap goes straight to the download.
        shadowOf(driver.app.packageManager).setCanRequestPackageInstalls(true)
        driver.tab("Me").click("System notifications").waitFor(SystemNotificationActivity::class.java)
        val web = Shadow.extract<ShadowPageWebView>(driver.view<WebView>(R.id.webview))
        driver.until(what = "the notice page") { web.page != null }

        web.tapLink("Download")
        driver.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == driver.app.getString(R.string.download_fail) }
        // The progress dialog was shown for the download and is closed after the failure.
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().distinct().single().isShowing)
        assertTrue(driver.outside.none { it.action == Intent.ACTION_VIEW })
    }
}
