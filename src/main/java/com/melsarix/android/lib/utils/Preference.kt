package com.melsarix.android.lib.utils

/**
 * Preference 存储文件名
 */
const val PREF_NAME = "galverex_preference"
