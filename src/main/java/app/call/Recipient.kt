/*
 * Mutable holder pairing an address with an enabled flag; both fields can be reassigned.
 */
package app.call

class Recipient(var address: String, var enabled: Boolean)
