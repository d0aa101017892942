/*
 * Logging sink; callers compare getLevel with a message's level before calling log.
 */
package app.imageloader.util

interface Logger {

    fun log(tag: String?, level: Int, message: String?, exception: Throwable?)

    fun getLevel(): Int
}
