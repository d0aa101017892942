package app.call

/**
 * Posted when the core's connection is online.
 */
class OnlineEvent
