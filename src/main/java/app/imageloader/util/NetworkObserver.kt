/*
 * Tracks connectivity for an image loader that it holds only weakly, and forwards memory-trim
 * callbacks to that loader. The constructor builds a monitor, seeds isOnline from it, and then
 * registers for component callbacks. After that, callback a keeps isOnline current. Each callback
 * first checks that the loader is still reachable; once it is gone, the callback calls shutdown,
 * which unregisters and stops the monitor.
 */
package app.imageloader.util

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Configuration
import android.net.ConnectivityManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class NetworkObserver(imageLoader: b2.i_2, val context: Context) :
    ComponentCallbacks2, j2.c_2.a_2 {

    /**
     * Weak, so the observer does not keep the loader reachable; a null get() is the signal to shut
     * down.
     */
    val imageLoader = WeakReference(imageLoader)
    val monitor: j2.c_2
    @Volatile var isOnline = false
    val isShutdown: AtomicBoolean

    init {
        val logger = imageLoader.o

        monitor = run {
            val cm = context.getSystemService(ConnectivityManager::class.java)
            // The monitor is built only when the connectivity service exists and the
            // ACCESS_NETWORK_STATE check equals PERMISSION_GRANTED. Otherwise, or if construction
            // throws, j2.a_2.b is used.
            if (cm != null && z.a_2.a(context, ACCESS_NETWORK_STATE) == PERMISSION_GRANTED) {
                try {
                    return@run j2.d_2(cm, this)
                } catch (ex: Exception) {
                    if (logger != null) p2.g_2.a(logger, "NetworkObserver", RuntimeException("Failed to register network observer.", ex))
                }
            } else {
                // Elvis binds before <=, so a null logger gives 6 <= 5, which is false, and
                // nothing is logged.
                if (logger?.getLevel() ?: 6 <= 5) logger?.log("NetworkObserver", 5, "Unable to register network observer.", null)
            }
            j2.a_2.b
        }

        isOnline = monitor.a()

        // Assigned before registering callbacks, because any callback may reach shutdown, which
        // reads it.
        isShutdown = AtomicBoolean()
        context.registerComponentCallbacks(this)
    }

    override fun a(connected: Boolean) {
        val imageLoader = imageLoader.get()
        if (imageLoader != null) {
            isOnline = connected
            val logger = imageLoader.o
            if (logger?.getLevel() ?: 6 <= 4) logger?.log("NetworkObserver", 4, if (connected) "ONLINE" else "OFFLINE", null)
        } else {
            shutdown()
        }
    }

    fun shutdown() {
        // getAndSet lets teardown run once; later calls return at once.
        if (isShutdown.getAndSet(true)) {
            return
        }
        context.unregisterComponentCallbacks(this)
        monitor.shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        imageLoader.get() ?: shutdown()
    }

    override fun onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        val imageLoader = imageLoader.get()
        if (imageLoader != null) {
            imageLoader.k.a(level)
            imageLoader.l.a(level)
            imageLoader.i.a(level)
        } else {
            shutdown()
        }
    }
}
