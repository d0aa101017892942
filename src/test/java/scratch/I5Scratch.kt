package scratch

import com.galverex.chat.GalverexApp
import core.Peer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.*

@RunWith(RobolectricTestRunner::class)
class I5Scratch {
    @Test
    fun probe() {
        val d = Driver()
        val me = d.createAccount()
        println("I5: status before ${GalverexApp.instance.backGroudStatus}")
        run {
            val f = Driver::class.java.getDeclaredField("controllers"); f.isAccessible = true
            val c = (f.get(d) as List<org.robolectric.android.controller.ActivityController<*>>).last()
            val a = c.get() as androidx.lifecycle.LifecycleOwner
            println("I5: pre ${a.lifecycle.currentState}")
            c.pause()
            println("I5: paused ${a.lifecycle.currentState}")
            c.stop()
            println("I5: stopped ${a.lifecycle.currentState}")
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            println("I5: idled ${a.lifecycle.currentState}")
            d.settle(0)
            println("I5: settled ${a.lifecycle.currentState}")
        }
        d.home()
        println("I5: status after ${GalverexApp.instance.backGroudStatus}")
        val f = Driver::class.java.getDeclaredField("controllers"); f.isAccessible = true
        (f.get(d) as List<org.robolectric.android.controller.ActivityController<*>>).forEach {
            val a = it.get() as androidx.lifecycle.LifecycleOwner
            println("I5: ${a.javaClass.simpleName} ${a.lifecycle.currentState} fin=${(a as android.app.Activity).isFinishing}")
        }
        val g = GalverexApp::class.java.getDeclaredField("startedActivities"); g.isAccessible = true
        println("I5: started ${g.get(GalverexApp.instance)}")
        Peer("22".repeat(32)).sendText(me, "hello")
        d.settle(2000)
        val nm = org.robolectric.Shadows.shadowOf(d.app.getSystemService(android.app.NotificationManager::class.java))
        println("I5: notes ${nm.allNotifications.size}")
    }
}
