package app.call

/**
 * Posted when a contact was added or changed; lists reload.
 */
class UpdateContactShowEvent
