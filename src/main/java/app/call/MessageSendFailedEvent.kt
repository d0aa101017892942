package app.call

/**
 * Posted when the core reports a send failure that belongs to no stored message (id -1).
 */
class MessageSendFailedEvent
