package scratch

import com.galverex.chat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

@RunWith(RobolectricTestRunner::class)
class I8Scratch {
    @Test
    fun probe() {
        val d = Driver()
        d.onOpen = { println("I8: OPEN ${it.javaClass.simpleName}") }
        val a = d.createAccount()
        val keyA = nostrKey()
        val b = d.importAccount("11".repeat(32))
        d.importAccount(keyA)
        d.tab("Me").settle(1000)
        println("I8: ME ${d.texts()}")
        d.click("Claim test funds").settle(1000)
        println("I8: toast ${ShadowToast.getTextOfLatestToast()}")
        val me = (d.activity as com.galverex.chat.ui.activity.main.MainActivity).supportFragmentManager.fragments.first { it is app.ui.mine.MineFragment }
        d.pullToRefresh(me.requireView() as androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
        println("I8: ME2 ${d.texts()}")
        d.tab("Chats").click(R.id.title_right_iv)
        d.click(d.app.getString(R.string.find_friends_title))
        d.type("Enter an ID or address", b).click("Search")
        d.settle(2000)
        d.click("Add to contacts")
        d.settle(2000)
        println("I8: ${d.activity.javaClass.simpleName} ${d.texts()}")
        (d.view<android.view.View>(R.id.title_error).parent as android.view.View).performClick(); d.settle()
        d.click("Red packet").settle(1000)
        println("I8: SRP ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.type("Amount", "1.5").settle(500)
        println("I8: SRP2 ${d.texts()}")
        d.click("Send red packet").settle(500)
        println("I8: SRP3 ${d.texts()}")
        d.type("Password", PASSWORD).click("Enable").settle(1000)
        println("I8: SRP4 ${d.texts()} toast ${ShadowToast.getTextOfLatestToast()}")
        d.click("Send red packet").settle(500)
        println("I8: SRP5 ${d.texts()}")
        d.type("Password", PASSWORD).click("Pay").settle(2000)
        println("I8: SRP6 ${d.activity.javaClass.simpleName} ${d.texts()} toast ${ShadowToast.getTextOfLatestToast()}")
        d.settle(1000)
        println("I8: SRP7 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back().back().settle(500)
        d.importAccount("11".repeat(32))
        d.tab("Chats").settle(1000)
        println("I8: B ${d.texts()}")
        d.click(a).settle(1000)
        println("I8: B2 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click(d.texts().first { it.startsWith("[Red packet]") }).settle(1000)
        println("I8: B3 ${d.texts()}")
        d.click(R.id.openIv).settle(2000)
        println("I8: B4 ${d.activity.javaClass.simpleName} ${d.texts()} toast ${ShadowToast.getTextOfLatestToast()}")
        d.back().settle(1000)
        println("I8: B5 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click(d.texts().first { it.startsWith("[Red packet]") }).settle(1000)
        println("I8: B6 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back().back().settle(500)
        d.tab("Me").settle(1000)
        println("I8: B ME ${d.texts()}")
        d.importAccount(keyA)
        d.tab("Me").settle(1000)
        println("I8: A ME ${d.texts()}")
        d.tab("Chats").settle(500).click(b).settle(1000)
        println("I8: A conv ${d.texts()}")
    }
}
