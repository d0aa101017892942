package app.chat.util

import androidx.lifecycle.LiveData

/**
 * The LiveData's current value; a null value throws NullPointerException carrying [message],
 * the way `value!!` would.
 */
fun <T> LiveData<T>.requireValue(message: String): T = value ?: throw NullPointerException(message)
