/*
 * Builds a reflective mutable property reference from an owner class, name, signature string and
 * flags through Kotlin's Reflection factory.
 */
package app.chat.bridge

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object PropertyRefFactory {

    fun createMutableProperty(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ): KMutableProperty1<*, *> = Reflection.mutableProperty1(
        MutablePropertyReference1Impl(owner, name, signature, flags)
    )
}
