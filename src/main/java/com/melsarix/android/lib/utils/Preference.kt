package com.melsarix.android.lib.utils

/**
 * Preference 存储文件名 (SharedPref, GalverexApp.prefs and SystemNotificationActivity share it)
 */
const val PREF_NAME = "galverex_preference"
