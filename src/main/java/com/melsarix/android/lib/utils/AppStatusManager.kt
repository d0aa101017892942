package com.melsarix.android.lib.utils

/**
 * Remembers whether this process went through the splash screen. A new process starts as
 * STATUS_FORCE_KILLED; SplashActivity sets STATUS_NORMAL. BaseActivity sends any screen that the
 * system restores into a new process back to the splash screen.
 */
class AppStatusManager private constructor() {

    var appStatus: Int = STATUS_FORCE_KILLED

    companion object {
        private val sInstance by lazy { AppStatusManager() }

        @JvmStatic
        fun getInstance(): AppStatusManager = sInstance

        /**
         * Called from Application.onCreate: a fresh process has not shown the splash screen yet.
         */
        @JvmStatic
        fun init() {
            sInstance.appStatus = STATUS_FORCE_KILLED
        }
    }
}
