package support

import androidx.viewpager.widget.ViewPager
import com.galverex.chat.R
import com.galverex.chat.ui.activity.guidepage.GuidePageActivity
import com.galverex.chat.ui.activity.main.MainActivity
import lanriRio.LanriRio

const val PASSWORD = "secret123"

/** A first run as a user does it: guide pages, create an account with [password], back it up, main screen. */
fun Driver.createAccount(password: String = PASSWORD): String {
    start().waitFor(GuidePageActivity::class.java)
    val pager = view<ViewPager>(R.id.viewPager)
    repeat(4) { swipe(pager) }
    click(R.id.nextTv)
    type("Password", password).type("Repeat the password", password).click("Create account")
    until(what = "the backup screen") { texts().contains("I have saved it") }
    click("I have saved it")
    waitFor(MainActivity::class.java)
    return LanriRio.walletAddress()
}
