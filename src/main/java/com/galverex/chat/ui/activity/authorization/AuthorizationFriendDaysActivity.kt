/*
 * Shows how long the authorization for one contact lasts, for the contact handed over in the
 * launching intent. initData fills the view model: a display name, an expiry value taken from the
 * signed-in account, and an avatar drawable. initListener watches expireTime, so the
 * remaining-days text is rebuilt whenever that value is set. A close event from the view model
 * only hides the soft keyboard.
 */
package com.galverex.chat.ui.activity.authorization

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.TextUtils
import android.widget.TextView
import app.appctx.AppContextHolder
import app.binding.AuthorizationFriendDaysBinding
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel
import com.melsarix.android.lib.utils.AppManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.gyf.immersionbar.ImmersionBar
import ui.BaseActivity

class AuthorizationFriendDaysActivity : BaseActivity<AuthorizationFriendDaysViewModel, AuthorizationFriendDaysBinding>(R.layout.activity_authorization_friend_days) {

    private val viewModelLazy: AuthorizationFriendDaysViewModel by viewModel()

    override fun getViewModel(): AuthorizationFriendDaysViewModel {
        return viewModelLazy
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.authorization_success))

        // ImmersionBar applies the title bar and transparency settings only when init() is called,
        // so init() must stay last.
        val helper = ImmersionBar.with(this)
        helper.titleBar(findViewById(R.id.rootLayout), false)
        helper.transparentStatusBar()
        helper.init()
    }

    override fun initListener() {
        // The emitted value is ignored; the tip text is always recomputed through remainingDays().
        viewModel.expireTime.observe(this) { date ->
            val tips = String.format(getString(R.string.remaining_activation_days_tips), viewModel.remainingDays())
            findViewById<TextView>(R.id.remainingActivationDaysTv).text = tips
        }
        viewModel.closeEvent.observe(this) {
            AppManager.hideSoftKeyBoard(this)
        }
    }

    override fun initData() {
        // The launching activity must put a Contact under the "contact" key; if it is missing, !!
        // throws before anything else runs.
        viewModel.contact = intent.getParcelableExtra<Parcelable>("contact")!! as Contact

        // The name falls back in order alias, nickName, addr; for example, an empty alias and the
        // nickName "Ann" give "Ann".
        var name = viewModel.contact.addr
        if (!TextUtils.isEmpty(viewModel.contact.alias)) {
            name = viewModel.contact.alias
        } else if (!TextUtils.isEmpty(viewModel.contact.nickName)) {
            name = viewModel.contact.nickName
        }
        viewModel.daysHint.value = name

        // The balance is scaled by 1000 before it is stored; without a user account, expireTime
        // stays unset and the tip is never written.
        GalverexApp.getInstance().userAccount?.let {
            viewModel.expireTime.value = it.balance * 1000
        }

        viewModel.apply {
            // Contacts without avatar bytes, or with bytes that are no picture, get the default avatar
            val drawable: Drawable? = contact.avatar?.takeIf { it.isNotEmpty() }?.let { _avatar ->
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(_avatar, 0, _avatar.size) ?: return@let null
                @Suppress("DEPRECATION")
                BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
            } ?: AppContextHolder.getApplication().getResources().getDrawable(R.drawable.default_avatar, null)
            avatar.value = drawable
        }
    }

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getVariableId(): Int {
        return 2
    }
}
