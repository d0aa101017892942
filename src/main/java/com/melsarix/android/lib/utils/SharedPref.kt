package com.melsarix.android.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.appctx.AppContextHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate over one key of the app's preference file (PREF_NAME):
 * `var x: Int by SharedPref(ctx, "key", 0)`. The type of defaultVal picks the stored type
 * (Int, Long, Float, Boolean or String). commit = true writes synchronously, otherwise apply().
 * A null ctx falls back to the Application, read when the value is first used.
 */
class SharedPref<T>(
    private val ctx: Context?,
    private val name: String,
    private val defaultVal: T,
    private val commit: Boolean = false
) : ReadWriteProperty<Any?, T> {

    private val prefs: SharedPreferences by lazy {
        (ctx ?: AppContextHolder.getApplication()).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getPreference()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(value)

    @Suppress("UNCHECKED_CAST")
    fun getPreference(): T = with(prefs) {
        val res: Any? = when (defaultVal) {
            is Long -> getLong(name, defaultVal)
            is String -> getString(name, defaultVal)
            is Int -> getInt(name, defaultVal)
            is Boolean -> getBoolean(name, defaultVal)
            is Float -> getFloat(name, defaultVal)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    @SuppressLint("ApplySharedPref")
    fun putPreference(value: T) {
        val editor = prefs.edit().apply {
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }
        }
        if (commit) editor.commit() else editor.apply()
    }
}
