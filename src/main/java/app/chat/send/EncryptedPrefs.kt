package app.chat.send

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * SharedPreferences whose keys and values are encrypted with keysets wrapped by an Android keystore master key.
 */
class EncryptedPrefs(context: Context) {
    /**
     * This file holds both the encrypted entries and the two wrapped keysets. Renaming it or the
     * keyset entries leaves stored data unreadable.
     */
    private val prefsName = "id_card_encrypted"
    /**
     * Keystore and keyset setup runs once, on first access to prefs.
     */
    private val prefsLazy = lazy {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val applicationContext = context.applicationContext
        // Keys are encrypted deterministically (AES256-SIV) so they can be looked up, values with
        // AES256-GCM; both keysets are wrapped by the master key and kept in the same file.
        EncryptedSharedPreferences.create(
            prefsName,
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
    val prefs: SharedPreferences
        get() = prefsLazy.value

    fun getPreferences(): SharedPreferences = prefs

    fun getString(key: String, defValue: String = ""): String {
        // The default is returned when the key is absent, so !! fails only if a null default were
        // passed.
        return prefs.getString(key, defValue)!!
    }

    fun putString2(key: String, value: String) {
        // apply() updates memory at once and writes to disk asynchronously.
        prefs.edit().putString(key, value).apply()
    }

    // The name the lock screens store a password by
    fun putString(key: String, value: String) = putString2(key, value)
}
