package app.call

/**
 * Posted when the connection of the core closed or going online failed.
 */
class OfflineEvent
