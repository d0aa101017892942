package scratch

import com.galverex.chat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.*

@RunWith(RobolectricTestRunner::class)
class I5Scratch {
    @Test
    fun probe() {
        val d = Driver()
        val t0 = System.currentTimeMillis(); d.onOpen = { println("I5: OPEN ${it.javaClass.simpleName} ${System.currentTimeMillis() - t0}") }
        val a = d.createAccount()
        val keyA = nostrKey()
        val b = d.importAccount("11".repeat(32))
        d.importAccount(keyA)
        d.tab("Chats").click(R.id.title_right_iv)
        d.click(d.app.getString(R.string.find_friends_title))
        d.type("Enter an ID or address", b).click("Search")
        d.settle(2000)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Add to contacts")
        d.settle(2000)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.type("Message", "Hi B").click("Send")
        d.type("Message", "   ").click("Send")
        d.type("Message", "Second").click("Send")
        d.settle(1000)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        (d.view<android.view.View>(R.id.title_error).parent as android.view.View).performClick(); d.settle()
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Contact card")
        d.settle(1000)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click(b)
        d.settle(1000)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back()
        d.settle(500)
        println("I5: ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.importAccount("11".repeat(32))
        d.tab("Chats")
        d.settle(2000)
        println("I5: B ${d.activity.javaClass.simpleName} ${d.texts()}")
        val nm = d.app.getSystemService(android.app.NotificationManager::class.java)
        println("I5: notifications ${org.robolectric.Shadows.shadowOf(nm).allNotifications.map { it.extras.getString("android.title") + "/" + it.extras.getString("android.text") }}")
        d.click(a)
        d.settle(1000)
        println("I5: B ${d.activity.javaClass.simpleName} ${d.texts()}")
    }
}
