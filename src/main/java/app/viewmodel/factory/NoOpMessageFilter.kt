/*
 * Logger adapter whose isLoggable always returns false, so nothing is logged.
 */
package app.viewmodel.factory

import com.orhanobut.logger.AndroidLogAdapter

class NoOpMessageFilter : AndroidLogAdapter() { override fun isLoggable(priority: Int, tag: String?) = false }
