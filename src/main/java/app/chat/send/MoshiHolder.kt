package app.chat.send

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi. Beans with a checked-in *JsonAdapter (@JsonClass(generateAdapter = true))
 * use it; the other Kotlin beans go through reflection, added last so generated adapters win.
 * moshiBuild and JsonBuilder are the names other callers use for it.
 */
object MoshiHolder {
    @JvmField
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @JvmField
    val moshiBuild: Moshi = moshi

    @JvmField
    val JsonBuilder: Moshi = moshi
}
