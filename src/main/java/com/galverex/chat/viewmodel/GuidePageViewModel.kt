/*
 * Backs a pager of guide pages: viewPagerCommand copies the pager's position into pageIndex and
 * forwards the event to any consumer. startCommand writes false to the persisted first-install
 * flag before navigating to CreateAccountActivity and finishing this screen.
 */
package com.galverex.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.ui.activity.createaccount.CreateAccountActivity
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref
import viewpager.ViewPagerDataWrapper

class GuidePageViewModel : BaseViewModel() {

    /**
     * Stored through SharedPref under key_is_fast_install with default true, so it reads true
     * until startCommand writes false.
     */
    var fistInstall: Boolean by SharedPref(AppContextHolder.getApplication(), "key_is_fast_install", true, commit = true)
    val pageIndex = MutableLiveData(0)

    //监听滑动事件
    val viewPagerCommand: BindingCommand<ViewPagerDataWrapper> =
        object : BindingCommand<ViewPagerDataWrapper>() {
            override fun accept(t: ViewPagerDataWrapper) {
                if (hasConsumer()) {
                    consumer?.accept(t)
                }
                // pageIndex is updated whether or not a consumer is set.
                pageIndex.value = t.position.toInt()
            }
        }
    val startCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        //记录不是首次安装
        fistInstall = false
        //跳转到生成账号界面
        navigateAndFinish(CreateAccountActivity::class.java)
    })
}
