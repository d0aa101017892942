package i7

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.*

@RunWith(RobolectricTestRunner::class)
class I7ProbeTest {
    fun Driver.addFriend(id: String, name: String) {
        tab("Chats").click(R.id.title_right_iv)
        click(app.getString(R.string.find_friends_title))
        type("Enter an ID or address", id).click("Search")
        until { texts().contains("Add to contacts") }
        type("Nickname", name).click("Add to contacts")
        until { activity.javaClass.simpleName == "ConversationActivity" }
        back()
    }

    fun rows(v: View, out: MutableList<View> = mutableListOf()): MutableList<View> {
        if (v is RecyclerView) for (i in 0 until v.childCount) out += v.getChildAt(i)
        if (v is ViewGroup) for (i in 0 until v.childCount) rows(v.getChildAt(i), out)
        return out
    }
    fun Driver.clickInRow(text: String, id: Int): Driver {
        val row = rows(root()).first { r -> texts(r).contains(text) }
        check(row.findViewById<View>(id).performClick())
        return settle()
    }

    fun sendText(d: Driver, t: String) {
        val et = rows2(d.root()).first()
        et.setText(t); d.settle(0); d.click("Send"); d.settle(1000)
    }
    fun rows2(v: View, out: MutableList<android.widget.EditText> = mutableListOf()): MutableList<android.widget.EditText> {
        if (v is android.widget.EditText && v.isShown) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) rows2(v.getChildAt(i), out)
        return out
    }

    @Test
    fun probe() {
        val d = Driver()
        d.onOpen = { println("OPEN ${it.javaClass.simpleName}") }
        val a = d.createAccount()
        val keyA = nostrKey()
        val b = d.importAccount("11".repeat(32))
        val c = d.importAccount("22".repeat(32))
        val dd = d.importAccount("33".repeat(32))
        core.CoreLicence.grant(a, 30); core.CoreLicence.grant(b, 30); core.CoreLicence.grant(c, 30)
        d.importAccount(keyA)
        println("A $a B $b C $c")
        d.addFriend(b, "Bob")
        d.addFriend(c, "Carol")
        d.addFriend(dd, "Dave")
        d.tab("Chats").click(R.id.title_right_iv)
        d.click("Create group")
        d.settle(1000)
        println("AFTER ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.clickInRow("Bob", R.id.selectedIv).clickInRow("Carol", R.id.selectedIv)
        println("PICKED ${d.texts()}")
        d.click("Create group")
        println("POP ${d.texts()}")
        d.type("Group name", "Team").click("Create")
        d.settle(2000)
        println("CREATED ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("ROWS " + support.rows("select gid,name,owner,members,length(avatar),deleted from group_info"))
        val keyB = "11".repeat(32); val keyC = "22".repeat(32)
        println("CHATHINTS " + d.texts())
        sendText(d, "hello team")
        println("CHAT ${d.texts()}")
        d.back(); d.settle(500)
        d.importAccount(keyB)
        d.tab("Contacts").click("Groups")
        println("BLIST ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Team"); d.settle(1000)
        println("BCHAT ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back(); d.settle(500); d.back(); d.settle(500)
        d.importAccount(keyA)
        d.tab("Contacts").click("Groups").click("Team")
        d.click(R.id.title_right_iv); d.settle(1000)
        println("DETAIL ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Team"); d.settle(500)
        println("RENAME ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.type("Group name", "Team 2").click("Save"); d.settle(1000)
        println("RENAMED ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("ROWS2 " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        val grid = d.view<RecyclerView>(R.id.groupNumberRv)
        println("GRID " + grid.childCount)
        check(grid.getChildAt(0).performClick()); d.settle(1000)
        println("ADDM ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.clickInRow("Dave", R.id.selectedIv)
        println("ADDM2 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Add to group"); d.settle(1500)
        println("ADDED ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("ROWS3 " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        d.click("Remove members"); d.settle(1000)
        println("REMOVE ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.clickInRow("Carol", R.id.selectedIv).click("Remove"); d.settle(1500)
        println("REMOVED ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("ROWS4 " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        d.back(); d.settle(500)
        println("BACKCHAT ${d.activity.javaClass.simpleName} ${d.texts()}")
        sendText(d, "without carol")
        println("CHAT2 ${d.texts()}")
        d.back(); d.settle(300); d.back(); d.settle(300)
        d.importAccount(keyC)
        println("CROWS " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        println("CMSG " + support.rows("select * from message"))
        d.tab("Contacts").click("Groups")
        println("CLIST ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back()
        d.importAccount(keyB)
        println("BROWS " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        d.tab("Contacts").click("Groups").click("Team 2")
        println("BCHAT2 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click(R.id.title_right_iv); d.settle(1000)
        println("BDETAIL ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Leave group"); 
        println("BLEAVE ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Confirm"); d.settle(1500)
        println("BLEFT ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("BROWS2 " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        d.importAccount(keyA)
        println("AROWS " + support.rows("select gid,name,members,nonce,deleted from group_info"))
        d.tab("Contacts").click("Groups").click("Team 2")
        d.click(R.id.title_right_iv); d.settle(1000)
        d.click("Leave group"); 
        println("ADISMISS ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Confirm"); d.settle(1500)
        println("ADISMISSED ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("AROWS2 " + support.rows("select gid,name,members,nonce,deleted from group_info"))
    }
}
