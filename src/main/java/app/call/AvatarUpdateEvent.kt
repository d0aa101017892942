package app.call

/**
 * Posted when the own avatar or profile changed; the Me tab refreshes.
 */
open class AvatarUpdateEvent
