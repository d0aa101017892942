package com.melsarix.android.lib.utils

import android.app.Activity
import android.content.Context
import android.os.Process
import android.view.inputmethod.InputMethodManager
import java.util.Stack

/**
 * Keeps the activities that BaseActivity set up, so the app can close them all at once.
 */
object AppManager {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun currentActivity(): Activity? = if (activityStack.isEmpty()) null else activityStack.lastElement()

    fun finishAllActivity() {
        for (activity in activityStack.toList()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activityStack.clear()
    }

    /**
     * Closes every screen and ends the process.
     */
    fun killAppProcess(context: Context) {
        finishAllActivity()
        Process.killProcess(Process.myPid())
    }

    fun hideSoftKeyBoard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
