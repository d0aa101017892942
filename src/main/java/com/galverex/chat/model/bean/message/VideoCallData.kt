/*
 * Holds one call record: a status of 0 or 1, a duration, whether it had video, and a Long time.
 */
package com.galverex.chat.model.bean.message

import com.squareup.moshi.JsonClass

/**
 * 视频通话消息内容
 * status:0 未接通，1 接通
 */
@JsonClass(generateAdapter = true)
data class VideoCallData(val status: Int, // 0 未接通，1 接通
                         val duration: Int,
                         val isVideo: Boolean,
                         val time: Long){
    companion object{
        val STATUS_UNANSWERED = 0
        val STATUS_ANSWER = 1
    }
}
