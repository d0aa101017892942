/*
 * Keeps the app's wallet and stores its JSON in a file encrypted with a 256-bit AES-GCM key from
 * the Android keystore, then parses the same JSON into the shared wallet property. The key spec
 * and MasterKey are built once, on first use of the object, so AppContextHolder must already hold
 * the application by then. Callers get the path from getWalletFilePath and pass it to saveWallet.
 * Reading the file back needs createEncryptedFile with the same master key. The helper also copies
 * text to the clipboard, returns the address from LanriRio and reads the text of a QR code image.
 */
package com.galverex.chat.utils

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import app.appctx.AppContextHolder
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Wallet
import app.chat.send.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeReader
import app.chat.send.MoshiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.zxing.common.HybridBinarizer
import logging.Logger
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.LinkedHashMap

object WalletHelper {
    /**
     * This matches the default alias that MasterKey.Builder(context) uses. The builder here is
     * given no alias, and it expects the spec's keystore alias to equal its own.
     */
    private val _key_generator_spec_default_key_alias: String = "_androidx_security_master_key_"

    private lateinit var keyGenSpec: KeyGenParameterSpec
    private val masterKey: MasterKey

    /**
     * This is set only by a saveWallet call that succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wallet: Wallet

    /**
     * The property wallet already produces a JVM getter named getWallet, so this function is
     * renamed to avoid a clash in the JVM signature.
     */
    @JvmName("getWalletValue")
    fun getWallet(): Wallet = wallet

    init {
        // The key is usable for both encryption and decryption, and GCM mode takes no padding.
        keyGenSpec = KeyGenParameterSpec.Builder(
            _key_generator_spec_default_key_alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256).build()

        val builder = MasterKey.Builder(AppContextHolder.getApplication())
        builder.setKeyGenParameterSpec(keyGenSpec)

        masterKey = builder.build()
    }

    // Writes the wallet JSON to an encrypted file and parses it into [wallet]
    suspend fun saveWallet(path: String, b64qr: String) {
        val file = File(path)
        // EncryptedFile.openFileOutput will not write over an existing file, so the old one is
        // removed first, on the caller's thread, before switching to IO.
        if (file.exists()) {
            file.delete()
        }
        withContext(Dispatchers.IO) {
            val encryptedFile = createEncryptedFile(path)
            try {
                val bytes = b64qr.toByteArray(Charset.forName("UTF-8"))
                val stream = encryptedFile.openFileOutput()
                stream.write(bytes)
                stream.flush()
                stream.close()

                // The JSON is parsed only after the write returns; if the write throws, wallet
                // keeps its previous value.
                wallet = MoshiHolder.moshiBuild.adapter<Wallet>(
                    object : TypeToken<Wallet>() {}.type
                ).fromJson(b64qr)!!

            } catch (e: IOException) {
                // IOExceptions are only logged, so the caller is not told that the save failed.
                Logger.error(e.message)
            }
        }
    }

    fun createEncryptedFile(path: String): EncryptedFile {
        // This scheme encrypts in 4 KB segments; reading the file needs this same path and
        // masterKey.
        return EncryptedFile.Builder(
            AppContextHolder.getApplication(), File(path), masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    fun copyToClipboard(context: Context, src: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("id", src)
        clipboard.setPrimaryClip(clip)
    }

    // The name the Me tab copies the address by
    fun copyToClip(context: Context, src: String) = copyToClipboard(context, src)

    fun getWalletAddress(): String {
        return LanriRio.walletAddress()
    }

    fun getAddress(): String = getWalletAddress()

    /**
     * The Application overload casts to Context so that its call resolves to this function and not
     * back to itself.
     */
    fun getWalletFilePath(context: Context): String {
        return context.filesDir.absolutePath + "/wallet.json"
    }

    // The form UnLockLoadWallet calls, naming its argument
    fun getWalletFilePath(application: Application): String = getWalletFilePath(application as Context)

    fun decodeQrCode(uri: Uri, cr: ContentResolver): String {
        // use closes the input stream once the bitmap is decoded.
        val bMap: Bitmap = cr.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        // The array holds one ARGB Int per pixel, so a 400x300 image needs 120000 entries.
        val intArray = IntArray(bMap.width * bMap.height)
        //copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)

        val source: LuminanceSource = RGBLuminanceSource(bMap.width, bMap.height, intArray)
        // HybridBinarizer turns the luminance values into black and white by local thresholds
        // before QR detection.
        val bitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = QRCodeReader()
        val map = LinkedHashMap<DecodeHintType, Any>()
        map[DecodeHintType.CHARACTER_SET] = "utf-8"
        map[DecodeHintType.TRY_HARDER] = true
        // PURE_BARCODE assumes the image holds only the code with no other content around it.
        map[DecodeHintType.PURE_BARCODE] = true
        map[DecodeHintType.POSSIBLE_FORMATS] = BarcodeFormat.QR_CODE

        // decode throws ZXing exceptions when no readable code is found; nothing here catches
        // them, so they reach the caller.
        val result = reader.decode(bitmap, map)
        return result.text
    }

}
