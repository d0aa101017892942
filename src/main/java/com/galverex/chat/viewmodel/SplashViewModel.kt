package com.galverex.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import com.galverex.chat.db.NinjaDB
import com.galverex.chat.model.bean.AppVersionBean
import com.galverex.chat.ui.activity.guidepage.GuidePageActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.unlock.UnLockActivity
import com.melsarix.android.lib.base.BaseViewModel
import component.AppComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Splash screen: AppVersionCheckTask posts newVersion or noNewVersion (SplashErrorLambda posts
 * loadFailed); without an update to show, the next screen is sent on navigateEvent once the
 * splash delay has passed.
 */
class SplashViewModel(private val appComponent: AppComponent) : BaseViewModel() {

    private val startTime = System.currentTimeMillis()

    val newVersion = MutableLiveData<AppVersionBean>()
    val noNewVersion = MutableLiveData<Any>()
    val loadFailed = MutableLiveData<Any>()

    /**
     * The newer version that VersionInfoObserver offers in the update dialog.
     */
    val versionInfo: LiveData<AppVersionBean> = newVersion

    /**
     * The activity class SplashNavigator opens: the guide on a first install, the unlock screen
     * when a wallet exists, otherwise the main screen. Posting noNewVersion again (for example
     * after the update dialog is closed) routes on.
     */
    val navigateEvent: MediatorLiveData<Class<*>> = MediatorLiveData<Class<*>>().apply {
        addSource(noNewVersion) { navigateNext() }
        addSource(loadFailed) { navigateNext() }
    }

    private fun navigateNext() {
        viewModelScope.launch {
            // The remaining part of the splash delay; a negative value returns at once.
            delay(appComponent.splashDelay - (System.currentTimeMillis() - startTime))
            navigateEvent.value = when {
                appComponent.firstInstall -> GuidePageActivity::class.java
                appComponent.hasWallet() -> UnLockActivity::class.java
                // No account on this device: the main screen works on the database of no wallet.
                else -> MainActivity::class.java.also { NinjaDB.initialize(AppContextHolder.getApplication(), null) }
            }
        }
    }
}
