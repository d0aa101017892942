/*
 * Unlocks the app from either a password field or a pattern lock. The choice comes from a stored
 * boolean preference read in initView. A correct pattern is checked against a stored gesture
 * password, then copies the stored password into the view model and fires unlockSuccess. An
 * unlockState event switches the screen back to password entry. initData sets whether back may
 * leave the screen and starts wallet loading. When back is blocked, two presses within two seconds
 * kill the process.
 */
package com.galverex.chat.ui.activity.unlock

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.chat.actions.StackTracePrinter
import app.chat.actions.UnLockLoadWallet
import app.appctx.AppContextHolder
import app.binding.MultiViewBinding
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.galverex.chat.R
import com.galverex.chat.viewmodel.UnLockViewModel
import com.melsarix.android.lib.utils.AppManager
import com.melsarix.android.lib.utils.SharedPref
import com.melsarix.android.lib.utils.toast
import coroutine.CoroutineLauncher
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.chat.send.EncryptedPrefs
import ui.BaseActivity

class UnLockActivity : BaseActivity<UnLockViewModel, MultiViewBinding>(R.layout.activity_unlock), PatternLockViewListener {
    private val viewModelLazy: Lazy<UnLockViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, UnLockViewModel::class, null)
    }

    override fun getViewModel() = viewModelLazy.value
    override fun onProgress(progressPattern: List<PatternLockView.Dot>) {

    }

    override fun onStarted() {

    }

    override fun onCleared() {

    }

    /**
     * The pattern is turned into a string and compared with the stored gesture password; the lock
     * view is cleared whether or not it matched.
     */
    override fun onComplete(patternStr: List<PatternLockView.Dot>) {
        val str = PatternLockUtils.patternToString(lockView, patternStr)
        if (gesturePasswordLazy.value == str) {
            // On a match the unlock reuses the stored password, so the user never types it.
            getViewModel().passwordText.setValue(passwordLazy.value)
            getViewModel().unlockSuccess.call()
        } else {
            toast(this@UnLockActivity.getString(R.string.gesture_lock_set_error))
        }
        lockView.clearPattern()
    }

    override fun initData() {
        // Defaults to false when the extra is absent, which lets back leave normally.
        getViewModel().forbiddenReturn = intent.getBooleanExtra("forbidden_return", false)
        // Runs in viewModelScope, so the load is tied to the view model's lifetime rather than to
        // this activity instance.
        CoroutineLauncher.launch(getViewModel().viewModelScope, UnLockLoadWallet(getViewModel(), null), StackTracePrinter)
    }

    /**
     * Cancels every job the view model has collected.
     */
    override fun onLoadingCancelled() {
        for (job in getViewModel().jobs) {
            job.cancel()
        }
    }

    override fun initVariableId(): Int = viewModelVariable

    override fun getStatusBarMode(): Int = 2

    override fun initListener() {
        // Each emission clears the password text and shows password entry in place of the pattern
        // lock.
        getViewModel().unlockState.observe(this, androidx.lifecycle.Observer<Any> {
            getViewModel().passwordText.setValue("")
            show(sureTv, passwordEt)
            hide(lockView, changeEnterPasswordTv)
        })
    }

    /**
     * -1 marks that no back press has been recorded yet.
     */
    private var lastBackPressTime: Long = -1

    override fun onBackPressed() {
        if (!getViewModel().forbiddenReturn) {
            super.onBackPressed()
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a press at t=0 shows a toast and stores 0; a press at 1500 ms kills the
            // process; a press at 2500 ms instead shows the toast again and stores 2500.
            lastBackPressTime = if (lastBackPressTime == -1L) {
                toast(getString(R.string.main_click_exit_application))
                currentTimeMillis
            } else if (currentTimeMillis - lastBackPressTime < 2000) {
                AppManager.killAppProcess(this)
                // Returning here skips the assignment, so lastBackPressTime keeps its old value.
                return
            } else {
                toast(getString(R.string.main_click_exit_application))
                currentTimeMillis
            }
        }
    }

    override fun initView()  {
        // When the preference is false, the layout's default views stay as they are and no pattern
        // listener is registered.
        if (openGestureLock) {
            hide(sureTv, passwordEt)
            show(lockView, changeEnterPasswordTv)
            lockView.addPatternLockListener(this@UnLockActivity)
        }
    }

    private val lockView : PatternLockView by lazy {findViewById<PatternLockView>(R.id.lockView)}
    private val sureTv : TextView by lazy {findViewById<TextView>(R.id.sureTv)}
    private val changeEnterPasswordTv : TextView by lazy {findViewById<TextView>(R.id.changeEnterPasswordTv)}
    private val passwordEt : EditText by lazy {findViewById<EditText>(R.id.passwordEt)}

    /**
     * Both stored secrets are read once on first use and cached, so later changes are not seen by
     * this activity instance.
     */
    private val gesturePasswordLazy : Lazy<String?> = lazy {
        EncryptedPrefs(this).getString("key_gesture_lock_password")
    }
    private val passwordLazy : Lazy<String?> = lazy {
        EncryptedPrefs(this).getString("key_password")
    }

    /**
     * Bound to the application context from AppContextHolder with a default of false;
     * openGestureLock reads through it as a delegate.
     */
    private val gestureLockPref : SharedPref<Boolean> = SharedPref(AppContextHolder.get(), "key_guesture_lock", false)

    private val openGestureLock: Boolean by gestureLockPref
}
