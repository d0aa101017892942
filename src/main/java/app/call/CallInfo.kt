/*
 * Immutable record of one call: the other party, its direction, whether it is video, and its id.
 */
package app.call

class CallInfo(val from: String, val incoming: Boolean, val video: Boolean, isVoip: String, val callId: String)
