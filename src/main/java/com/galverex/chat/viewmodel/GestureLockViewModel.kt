/*
 * Exposes one boolean preference, stored through SharedPref under a fixed key and defaulting to
 * false, as two properties that read and write the same value.
 */
package com.galverex.chat.viewmodel

import app.appctx.AppContextHolder
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref

class GestureLockViewModel : BaseViewModel() {

    var openGestureLock: Boolean by SharedPref(AppContextHolder.getApplication(), "key_guesture_lock", false)

    /**
     * The same stored flag under the name GestureLockActivity sets.
     */
    var gestureLockPref: Boolean
        get() = openGestureLock
        set(value) {
            openGestureLock = value
        }
}
