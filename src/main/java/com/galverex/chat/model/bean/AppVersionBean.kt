package com.galverex.chat.model.bean

/**
 * The newest app version the core announces (androidApkVersion): galverexVer newer than the
 * installed versionCode means an update is offered, downloaded from url.
 */
data class AppVersionBean(val galverexVer: Int = 0, val url: String = "")
