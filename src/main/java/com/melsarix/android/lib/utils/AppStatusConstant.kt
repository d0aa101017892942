package com.melsarix.android.lib.utils

/**
 * 正常状态
 */
const val STATUS_NORMAL = 1
/**
 * 强制杀死状态
 */
const val STATUS_FORCE_KILLED = -1
