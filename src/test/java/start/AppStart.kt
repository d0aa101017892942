package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The app's start under Robolectric (README: `mvn -q test -Dtest=AppStart`): Android starts the manifest's
 * Application, then the launcher activity; each activity an activity starts is started in turn, as Android would.
 * Prints the screen reached: the activity's class and its visible texts and controls. Not a test of any job.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className) as Class<Activity>, launch
        ).setup().get()
        val deadline = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "10").toLong() * 1000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
            val next = shadowOf(activity).nextStartedActivity ?: continue
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className) as Class<Activity>, next
            ).setup().get()
        }
        println("Screen: " + activity.javaClass.name)
        print(activity.window.decorView, "  ")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val label = when {
            view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty()) ->
                "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}: \"${if (view.text.isNotEmpty()) view.text else view.hint}\""
            view.hasOnClickListeners() -> "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} (control)"
            else -> null
        }
        label?.let { println(indent + it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
