package app.chat.send

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.integration.android.AndroidKeysetManager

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
        // Registers the Tink primitives used below
        f7.a_2.a()
        val applicationContext = context.applicationContext
        val prefKeysetHandle = AndroidKeysetManager.Builder()
            .also { builder ->
                builder.withKeyTemplate(EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV.keyTemplate)
                builder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", prefsName)
                builder.withMasterKeyUri("android-keystore://$masterKeyAlias")
            }.build().keysetHandle
        val valueKeysetHandle = AndroidKeysetManager.Builder()
            .also { builder ->
                builder.withKeyTemplate(EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM.keyTemplate)
                builder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", prefsName)
                builder.withMasterKeyUri("android-keystore://$masterKeyAlias")
            }.build().keysetHandle
        val deterministicAead = prefKeysetHandle.getPrimitive(DeterministicAead::class.java)
        val aead = valueKeysetHandle.getPrimitive(Aead::class.java)
        EncryptedSharedPreferences(
            prefsName,
            masterKeyAlias,
            applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE),
            aead,
            deterministicAead
        )
    }
    val prefs: SharedPreferences
        get() = prefsLazy.value

    fun getString(key: String, defValue: String = ""): String {
        // The default is returned when the key is absent, so !! fails only if a null default were
        // passed.
        return prefs.getString(key, defValue)!!
    }

    fun putString2(key: String, value: String) {
        // apply() updates memory at once and writes to disk asynchronously.
        prefs.edit().putString(key, value).apply()
    }
}
