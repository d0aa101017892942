package app.call

/**
 * Posted when a group's members, name or avatar changed.
 */
class UpdateChatGroupEvent
