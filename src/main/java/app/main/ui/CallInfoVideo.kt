package app.main.ui

import app.call.CallInfo

/**
 * Whether the incoming call is a video call, under the name the incoming-call dialog reads.
 */
val CallInfo.isVideo: Boolean
    get() = video
