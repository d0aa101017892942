package com.galverex.chat

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.appctx.AppContextHolder
import app.call.OfflineEvent
import app.call.OnlineEvent
import app.chat.send.EncryptedPrefs
import app.chat.send.MoshiHolder
import app.viewmodel.factory.FilePaths
import app.viewmodel.factory.KoinSetup
import app.viewmodel.factory.NoOpMessageFilter
import app.viewmodel.factory.NotificationHandler
import app.viewmodel.factory.appModule
import com.galverex.chat.model.bean.UserAccount
import com.melsarix.android.lib.utils.AppStatusManager
import com.melsarix.android.lib.utils.PREF_NAME
import com.umeng.message.PushAgent
import lanriRio.LanriRio
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import ui.App

/**
 * The Application: sets up what every screen relies on and holds the signed-in account.
 */
class GalverexApp : App() {

    val prefs: SharedPreferences by lazy { getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) }

    /**
     * The account of the open wallet, null until one is created, imported or loaded.
     */
    var userAccount: UserAccount? = null
        @JvmName("assignUserAccount") set

    val account: UserAccount?
        get() = userAccount

    /**
     * 0 while no screen of the app is started (in the background), 1 while one is.
     */
    var backGroudStatus = 0
        private set

    private var startedActivities = 0

    private var online = false

    override fun onCreate() {
        super.onCreate()
        app = this
        AppContextHolder.init(this)
        // The names of the message retention choices, in place of FilePaths' "" placeholders
        resources.getStringArray(R.array.save_message_times).forEachIndexed { i, s -> FilePaths.placeholderStrings[i] = s }
        AppStatusManager.init()
        com.orhanobut.logger.Logger.addLogAdapter(NoOpMessageFilter())
        // One container per process; a host that creates the Application again gets a fresh one.
        stopKoin()
        startKoin(appDeclaration = KoinSetup(this, appModule))
        EventBus.getDefault().register(this)
        registerActivityLifecycleCallbacks(ForegroundCallbacks())
        PushAgent.getInstance(this).setMessageHandler(NotificationHandler(this))
    }

    fun setUserAccount(account: UserAccount?) {
        userAccount = account
    }

    fun updateAccount(account: UserAccount?) {
        userAccount = account
        storeAccount(account)
    }

    fun saveAccount(account: UserAccount?) {
        userAccount = account
        storeAccount(account)
    }

    fun saveUserAccount(account: UserAccount?) {
        userAccount = account
        storeAccount(account)
    }

    /** Kept for the unlock screen, which shows the stored account's name and avatar (UnLockLoadWallet). */
    private fun storeAccount(account: UserAccount?) {
        if (account == null) return
        val json = MoshiHolder.moshiBuild.adapter(UserAccount::class.java).toJson(account)
        EncryptedPrefs(this).putString("key_user_account", json)
    }

    fun isLoggedIn(): Boolean = userAccount != null

    /**
     * The account's balance is its VIP expiry time in seconds.
     */
    fun isVip(): Boolean {
        val balance = userAccount?.balance ?: return false
        return balance * 1000 > System.currentTimeMillis()
    }

    fun isEnabled(): Boolean = isVip()

    fun isReady(): Boolean = LanriRio.walletIsOpen()

    fun isOnline(): Boolean = online

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnline(event: OnlineEvent) {
        online = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOffline(event: OfflineEvent) {
        online = false
    }

    private inner class ForegroundCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            backGroudStatus = 1
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
            if (startedActivities <= 0) {
                startedActivities = 0
                backGroudStatus = 0
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private var app: GalverexApp? = null

        val instance: GalverexApp
            @JvmName("instance") get() = app ?: throw IllegalStateException("GalverexApp is not created")

        @JvmStatic
        fun getInstance(): GalverexApp = instance

        @JvmStatic
        fun appContext(): Context = instance.applicationContext
    }
}
