package app.call

/**
 * Posted after the own avatar was uploaded and saved. It is an AvatarUpdateEvent, so the
 * subscribers of that event refresh too.
 */
class UserInfoUpdatedEvent : AvatarUpdateEvent()
