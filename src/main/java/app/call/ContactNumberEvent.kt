package app.call

/**
 * Posted when a contact search or scan has finished.
 */
class ContactNumberEvent
