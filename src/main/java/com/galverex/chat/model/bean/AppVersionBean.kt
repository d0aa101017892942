package com.galverex.chat.model.bean

/**
 * The newest app version the core announces (androidApkVersion); newer than the installed
 * versionCode means an update is offered.
 */
data class AppVersionBean(val galverexVer: Int = 0)
