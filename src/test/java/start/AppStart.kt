package start

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Driver

/**
 * The app's start under Robolectric (README: `mvn -q test -Dtest=AppStart`): Android starts the manifest's
 * Application, then the launcher activity, and each activity that one starts. Prints every screen reached: the
 * activity's class and its visible texts and controls. It is the start, not a test of a job.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val driver = Driver()
        driver.onOpen = { activity ->
            println("Screen: " + activity.javaClass.name)
            print(activity.window.decorView, "  ")
        }
        driver.start().settle((System.getProperty("start.seconds") ?: "8").toLong() * 1000)
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val name = view.javaClass.simpleName + (id?.let { " #$it" } ?: "")
        when {
            view is TextView && view.text.isNotEmpty() -> println("$indent$name: \"${view.text}\"")
            view is TextView && !view.hint.isNullOrEmpty() -> println("$indent$name (hint): \"${view.hint}\"")
            view is ViewPager -> println("$indent$name: page ${view.currentItem + 1} of ${view.adapter?.count}")
            view is ImageView && id != null -> println("$indent$name")
            view.hasOnClickListeners() -> println("$indent$name (control)")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
