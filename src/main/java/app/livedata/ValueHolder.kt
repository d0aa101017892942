/*
 * Holds one read-only Int value, fixed at construction.
 */
package app.livedata

class ValueHolder(val value: Int)
