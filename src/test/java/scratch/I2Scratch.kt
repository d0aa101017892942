package scratch

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.mine.MineFragment
import com.galverex.chat.ui.activity.main.MainActivity
import lanriRio.LanriRio
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.*

@RunWith(RobolectricTestRunner::class)
class I2Scratch {
    @Test fun a() {
        val d = Driver()
        d.createAccount()
        d.tab("Me")
        LanriRio.updateNickName("Alice")
        println("BAL " + String(LanriRio.accountBalance(LanriRio.walletAddress())))
        val me = (d.activity as MainActivity).supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        val srl = me.requireView() as SwipeRefreshLayout
        println("SRL ${srl.width}x${srl.height} enabled=${srl.isEnabled} child=${srl.getChildAt(0)}")
        d.pullToRefresh(srl)
        println("REFRESHING ${srl.isRefreshing}")
        for (f in listOf("mListener", "mNotify")) { val fl = SwipeRefreshLayout::class.java.getDeclaredField(f); fl.isAccessible = true; println("F $f=${fl.get(srl)}") }
        val circle = srl.getChildAt(0); println("ANIM ${circle.animation} ${circle.animation?.hasEnded()}")
        d.settle(2000)
        println("T1 ${d.texts()}")
        me.viewModel.syncCommand.execute()
        d.settle(2000)
        println("T2 ${d.texts()} acct=${com.galverex.chat.GalverexApp.instance.account}")
    }
}
