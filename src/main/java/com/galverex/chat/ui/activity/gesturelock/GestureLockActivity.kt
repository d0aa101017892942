/*
 * Lets the user set a gesture lock by drawing the same pattern twice. The activity registers
 * itself as the pattern listener, and each finished pattern arrives in onComplete. firstPattern
 * carries the first valid drawing between calls. On a match, it stores the pattern and the
 * intent's password in EncryptedPrefs, sets the view model flag and closes.
 */
package com.galverex.chat.ui.activity.gesturelock

import android.text.TextUtils
import androidx.activity.viewModels
import com.andrognito.patternlockview.PatternLockView
import com.galverex.chat.R
import com.galverex.chat.viewmodel.GestureLockViewModel
import com.melsarix.android.lib.utils.toast
import android.widget.TextView
import app.chat.send.EncryptedPrefs
import app.binding.ContentBindingBase
import ui.BaseActivity
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils

class GestureLockActivity : BaseActivity<GestureLockViewModel, ContentBindingBase>(R.layout.activity_gesturelock), PatternLockViewListener {


    private var password = ""
    /**
     * An empty value means no first drawing is held yet. A mismatch resets it to empty, so the
     * user starts over from the first drawing.
     */
    private var firstPattern = ""

    @get:JvmName("viewModelByDelegate")
    private val viewModel: GestureLockViewModel by viewModels()

    override fun getViewModel() = viewModel

    private val lockView get() = findViewById<PatternLockView>(R.id.lockView)
    private val tipTv get() = findViewById<TextView>(R.id.tipTv)

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun getStatusBarMode(): Int {
        return styleGray
    }

    override fun initData() {
        // The !! throws if the "password" extra is missing, so any caller must supply it.
        password = intent.getStringExtra("password")!!
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.app_set_gesture_lock))
        lockView.addPatternLockListener(this)
    }

    override fun initListener() {

    }

    override fun onStarted() {
    }

    override fun onProgress(progressPattern: List<PatternLockView.Dot>) {
    }

    override fun onComplete(pattern: List<PatternLockView.Dot>) {
        val patternPassword = PatternLockUtils.patternToString(lockView, pattern)
        // The view is cleared before any check, so every outcome leaves an empty grid for the next
        // attempt.
        lockView.clearPattern()
        // A short pattern returns before firstPattern is touched, so a too-short repeat keeps the
        // first drawing.
        if (patternPassword.length < 6) {
            tipTv.setTextColor(resources.getColor(R.color.app_color_red))
            tipTv.text = getString(R.string.app_password_length_error)
            return
        }
        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternPassword
            tipTv.text = getString(R.string.app_repeat_gesture_setting)
        } else {
            if (patternPassword != firstPattern) {
                firstPattern = ""
                tipTv.setTextColor(resources.getColor(R.color.app_color_red))
                tipTv.text = getString(R.string.app_passwords_are_not_the_same)
            } else {

                toast(getString(R.string.gesture_lock_set_success))
                viewModel.gestureLockPref = true
                EncryptedPrefs(this).putString("key_gesture_lock_password", patternPassword)
                EncryptedPrefs(this).putString("key_password", password)
                finish()
            }
        }
    }

    /**
     * Resets the tip colour that the error branches turned red.
     */
    override fun onCleared() {
        tipTv.setTextColor(resources.getColor(R.color.black))
    }
}
