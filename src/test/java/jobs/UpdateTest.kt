/*
 * Plays the update server from a local HTTP server and checks what the app does at start. Each
 * test calls offer before starting the app through Driver, which points the core's system property
 * at a version document on that server, and then watches dialogs, toasts and the intents the app
 * sends outside. An offer of 2 with a served APK leads to a download dialog, a request for the
 * install permission and then the installer. An offer of 1, or no update server at all, goes on to
 * the guide pages, and a download that fails ends in a toast and a closed splash.
 */
package jobs

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.dialog.UpdateDialog
import com.galverex.chat.R
import com.galverex.chat.ui.activity.guidepage.GuidePageActivity
import com.galverex.chat.ui.activity.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.Driver
import support.LocalServer
import kotlin.random.Random

/** At every start the core asks the update server for the current version; a newer one is downloaded and installed. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val server = LocalServer()
    /**
     * Seeded, so the same 300,000 bytes come back each run; they are compared byte for byte with
     * what the installer receives.
     */
    private val apk = Random(2).nextBytes(300_000)

    /** The update server (the core's setting points at this machine) announces [version] with the APK's address. */
    private fun offer(version: Int) {
        // The url field points at /galverex.apk on the same server, which each test serves or
        // leaves unanswered.
        server.serve("/version", "application/json", """{"galverexVer":$version,"url":"${server.url("/galverex.apk")}"}""")
        System.setProperty("core.updateServer", server.url("/version"))
    }

    @After
    fun stop() {
        // System properties outlive a test in the same JVM, so a later test would otherwise still
        // find this update server.
        System.clearProperty("core.updateServer")
        server.close()
    }

    @Test
    fun newerVersionIsDownloadedWithProgressAndInstalled() {
        offer(2)
        server.serve("/galverex.apk", "application/vnd.android.package-archive", apk)
        val driver = Driver().start()
        driver.until(what = "the update dialog") { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertFalse(shadowOf(dialog).isCancelable)

        // Downloaded: the bar is full, the dialog closes and the system asks whether this app may install packages.
        driver.until(what = "the install permission screen") { driver.outside.any { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES } }
        // Checked only after the permission screen has appeared, so the dialog's last progress
        // value is final.
        driver.until(what = "the full bar") { dialog.progressBar.bar.progress == 100 && !dialog.isShowing }
        val ask = driver.outside.first { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        assertEquals("package:com.galverex.chat", ask.dataString)

        // The user allows it (that settings screen answers RESULT_CANCELED all the same): the installer gets the APK.
        val splash = driver.activity as SplashActivity
        // The switch is turned on before the result arrives, so the install goes ahead even though
        // the result code is RESULT_CANCELED.
        shadowOf(driver.app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(splash).receiveResult(ask, Activity.RESULT_CANCELED, null)
        driver.settle()
        val install = driver.outside.single { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The content URI handed to the installer must yield exactly the bytes the server sent.
        assertArrayEquals(apk, driver.app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        assertTrue(splash.isFinishing)
        // Each address is fetched once, in this order.
        assertEquals(listOf("/version", "/galverex.apk"), server.requests)
    }

    @Test
    fun sameVersionOrNoUpdateServerGoesOnToTheApp() {
        offer(1)
        Driver().start().waitFor(GuidePageActivity::class.java)
        assertEquals(listOf("/version"), server.requests)

        // A second start in the same test, now with no update server set.
        System.clearProperty("core.updateServer")
        Driver().start().waitFor(GuidePageActivity::class.java)
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)
    }

    @Test
    fun failedDownloadSaysSoAndClosesTheApp() {
        offer(2) // the APK's address answers 404
        val driver = Driver().start()
        driver.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == driver.app.getString(R.string.update_error) }
        driver.until(what = "the splash to close") { driver.activity.isFinishing }
        assertFalse((ShadowDialog.getLatestDialog() as UpdateDialog).isShowing)
        // A failed download must never reach the installer.
        assertNull(driver.outside.firstOrNull { it.action == Intent.ACTION_VIEW })
    }
}
