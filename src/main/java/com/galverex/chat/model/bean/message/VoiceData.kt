package com.galverex.chat.model.bean.message

/**
 * Body of a voice message: its length in seconds; path is the local recording, when there is one.
 */
data class VoiceData(val len: Int, val path: String? = null)
