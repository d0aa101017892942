package app.chat.send

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures a generic type for a Moshi adapter lookup: subclass it (`object : TypeToken<X>() {}`)
 * and read [type], the type argument the subclass fixed.
 */
abstract class TypeToken<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
