package support

import app.chat.send.ContactCache
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs the app as Android would under Robolectric: starts the launcher activity, lets the main looper and the
 * app's background threads run, and starts each activity that an activity or the app starts. Tests and the
 * start command act on the screen through it as a user would (click, type, read texts).
 */
class Driver {
    val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** Each started screen's starter and start intent, to hand its result back. */
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()
    /** Told of each activity as soon as it is up. */
    var onOpen: ((Activity) -> Unit)? = null
    /** What the app started for other apps (the system's settings screens, the package installer ...), oldest first. */
    val outside = mutableListOf<Intent>()
    /** The app's services that run (started and not stopped yet), by class. */
    val services = mutableMapOf<Class<*>, org.robolectric.android.controller.ServiceController<out android.app.Service>>()
    private var serviceStarts = 0
    val activity: Activity get() = (controllers.lastOrNull { !it.get().isFinishing } ?: controllers.last()).get()

    init {
        device.AndroidKeyStoreProvider.install()
        // The device has a notification sound that plays (Robolectric's media player knows no media until told).
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI),
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0)
        )
        // A new device: Robolectric runs no @Resetter of a shadow named in robolectric.properties, and the app's
        // static state outlives a test in the same sandbox, so the core and the open database start empty here.
        core.ShadowLanriRio.reset()
        com.galverex.chat.db.NinjaDB.instance = null
        ContactCache.contacts.clear() // contacts kept in memory by a process
        newMediaFolders() // the app's media folders, fixed for a process, are the new device's
        // The EventBus is process-wide too: a new process has a new one, with only the app subscribed. (The old one
        // may also wait for a main-thread delivery that Robolectric dropped with the last test's looper, after which
        // it would deliver nothing on the main thread again.)
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        org.greenrobot.eventbus.EventBus.getDefault().register(app)
        // FileProvider keeps each authority's folders in a static cache; a new device has new folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A new device has not allowed the app to install packages (Robolectric keeps that switch between tests).
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // The device's storage has room (Robolectric's reports 0 bytes free; OkDownload checks before it writes).
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000)
        // OkDownload's downloader is process-wide: the new device's is made from the new provider's context.
        com.liulishuo.okdownload.OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // Android creates the manifest's content providers when the process starts (OkDownload's takes its context
        // there); Robolectric creates one only when it is first asked for.
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
        // The device's position, as its GPS fix: the setting device.location ("latitude,longitude"), when given.
        System.getProperty("device.location")?.split(",")?.let { (lat, lng) ->
            shadowOf(app.getSystemService(android.location.LocationManager::class.java)).run {
                setLocationEnabled(true)
                setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
                simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = lat.toDouble(); longitude = lng.toDouble() })
            }
        }
    }

    /** Starts the app from its launcher entry. */
    fun start(): Driver = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun open(intent: Intent): Driver {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val below = controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
        val caller = below?.get()
        // As Android does: the screen below pauses, the new one comes up, then the one below stops.
        if (below != null && state(below) == Lifecycle.State.RESUMED) below.pause()
        controllers += Robolectric.buildActivity(cls, intent).setup()
        if (below != null && state(below) == Lifecycle.State.STARTED) below.stop()
        if (caller != null) callers[controllers.last().get()] = caller to intent
        shadowOf(Looper.getMainLooper()).idle()
        onOpen?.invoke(activity)
        return settle(0)
    }

    /**
     * Ends the app as a process exit would: every screen closes, the core's session ends (no wallet open,
     * offline) and the app's in-memory state is lost (the open database, the current account); the files, the
     * preferences and the core replacement's network stay. Then the launcher starts the app again.
     */
    fun relaunch(): Driver {
        settle(0)
        controllers.asReversed().filter { !it.get().isDestroyed }.forEach {
            val state = (it.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
            if (state == androidx.lifecycle.Lifecycle.State.RESUMED) it.pause()
            if (state?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) == true) it.stop()
            it.destroy()
        }
        controllers.clear()
        services.values.forEach { it.destroy() }
        services.clear()
        shadowOf(Looper.getMainLooper()).idle()
        core.ShadowLanriRio.processExit()
        com.galverex.chat.db.NinjaDB.instance?.close()
        com.galverex.chat.db.NinjaDB.instance = null
        com.galverex.chat.GalverexApp.instance.userAccount = null
        ContactCache.contacts.clear()
        return start()
    }

    /** Between [home] and [reopen]: no screen of the app is in front. */
    private var inBackground = false

    /** The Home key: the app goes to the background (each of its started screens stops); the process lives on. */
    fun home(): Driver {
        inBackground = true
        controllers.asReversed().filter { !it.get().isDestroyed }.forEach {
            val state = (it.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
            if (state == androidx.lifecycle.Lifecycle.State.RESUMED) it.pause()
            if (state?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) == true) it.stop()
        }
        return settle(0)
    }

    /** Back to the app in the background (its task brought to the front): the front screen starts again. */
    fun reopen(): Driver {
        inBackground = false
        controllers.last { !it.get().isFinishing }.restart().resume()
        return settle()
    }

    /** Lets [ms] of main-looper time pass (and the background work it waits on), starting started activities. */
    fun settle(ms: Long = 300): Driver {
        var left = ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            controllers.filter { !it.get().isDestroyed }.forEach { frame(it.get().window.decorView) }
            val next = controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
                ?: shadowOf(app).nextStartedActivity
            if (next?.component != null && next.component!!.packageName == app.packageName) open(next)
            else if (next != null) outside += next
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { deliverResult(it.get()); it.pause().stop().destroy() }
            runServices()
            // The screen that comes to the front again restarts and resumes.
            if (!inBackground) controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.let {
                if (state(it) == Lifecycle.State.CREATED) it.restart()
                if (state(it) == Lifecycle.State.CREATED) it.start()
                if (state(it) == Lifecycle.State.STARTED) it.resume()
            }
            left -= 100
        } while (left > 0)
        return this
    }

    /** As Android does with the services the app starts and stops: a started one is created once and hears each start. */
    private fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<android.app.Service>
            services.getOrPut(cls) { Robolectric.buildService(cls, intent).create() }.withIntent(intent).startCommand(0, ++serviceStarts)
        }
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            services.remove(Class.forName(intent.component!!.className))?.destroy()
        }
        services.entries.filter { shadowOf(it.value.get()).isStoppedBySelf }.forEach { services.remove(it.key)?.destroy() }
    }

    /** A finished screen's result goes back to the screen that started it for one (startActivityForResult). */
    private fun deliverResult(child: Activity) {
        val (caller, intent) = callers.remove(child) ?: return
        // Only a start for result has a request code; for any other start there is nothing to hand back.
        runCatching { shadowOf(caller).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent) }
    }

    private fun state(c: ActivityController<out Activity>) = (c.get() as? LifecycleOwner)?.lifecycle?.currentState

    /** What drawing a frame does for scrolling views: lets each one advance its scroll animation. */
    private fun frame(v: View) {
        v.computeScroll()
        if (v is ViewGroup) for (i in 0 until v.childCount) frame(v.getChildAt(i))
    }

    /** Waits (main-looper and real time) until [done] holds. */
    fun until(seconds: Long = 15, what: String = "condition", done: () -> Boolean): Driver {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what on ${activity.javaClass.simpleName}: ${texts()}" }
            settle(200)
        }
        return this
    }

    fun <T : Activity> waitFor(cls: Class<T>, seconds: Long = 15): T {
        until(seconds, cls.simpleName) { activity.javaClass == cls }
        return cls.cast(activity)
    }

    /** A dialog still on screen: showing, and its screen not destroyed (Android removes a destroyed screen's windows). */
    private fun inFront(dialog: Dialog) = dialog.isShowing &&
        generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()?.isDestroyed != true

    /** The window in front: the last shown dialog still showing, else the current activity. */
    fun root(): View = ShadowDialog.getShownDialogs().lastOrNull(::inFront)?.window?.decorView
        ?: activity.window.decorView

    fun <T : View> view(id: Int): T = root().findViewById<T>(id) ?: activity.findViewById<T>(id)
        ?: error("no view ${app.resources.getResourceEntryName(id)} on ${activity.javaClass.simpleName}")

    fun click(id: Int): Driver { check(view<View>(id).performClick()) { "nothing handles a click on ${name(id)}" }; return settle() }

    /** Taps what shows [text] (an empty field shows its hint), or the icon described as [text]. */
    fun click(text: String): Driver {
        val matches = findAll(root()) {
            it.isShown && (it is TextView && (it.text.toString() == text || it.text.isEmpty() && it.hint?.toString() == text)
                || it.contentDescription?.toString() == text)
        }
        check(matches.isNotEmpty()) { "no \"$text\" on ${activity.javaClass.simpleName}: ${texts()}" }
        val target = matches.firstOrNull { it.hasOnClickListeners() || it is android.widget.CompoundButton } ?: matches.firstNotNullOfOrNull { v ->
            generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        } ?: error("nothing handles a click on \"$text\"")
        target.performClick()
        return settle()
    }

    /** Types into the field that shows [hint] while empty. */
    fun type(hint: String, text: String): Driver {
        val field = find(root()) { it is EditText && it.isShown && it.hint?.toString() == hint } as EditText?
            ?: error("no field \"$hint\" on ${activity.javaClass.simpleName}")
        field.setText(text)
        return settle(0)
    }

    fun type(id: Int, text: String): Driver { view<EditText>(id).setText(text); return settle(0) }

    /** Drags a finger across [view] from right to left (a swipe to the next page), or left to right. */
    fun swipe(view: View, toNext: Boolean = true): Driver {
        val y = view.height / 2f
        val (from, to) = if (toNext) view.width * 0.9f to view.width * 0.1f else view.width * 0.1f to view.width * 0.9f
        val t0 = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) {
            val e = android.view.MotionEvent.obtain(t0, t0 + t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, from, 0)
        for (i in 1..10) send(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, i * 10L)
        send(android.view.MotionEvent.ACTION_UP, to, 110)
        return settle(1000)
    }

    /** The back key: it goes to the window in front (a showing dialog or pop-up), else to the current activity. */
    fun back(): Driver {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull(::inFront)
        if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        return settle()
    }

    /** Visible texts of the window in front. */
    fun texts(root: View = root()): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun findAll(v: View, test: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(x: View) {
            if (test(x)) out += x
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun name(id: Int) = runCatching { app.resources.getResourceEntryName(id) }.getOrDefault(id.toString())
}
