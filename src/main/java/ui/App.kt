/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package ui

import android.app.Application

open class App :Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
