package app.chat.send

import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.utils.AvatarAdapter
import java.io.ByteArrayInputStream

/**
 * Builds a JSON adapter for UserAccount with AvatarAdapter's annotated methods registered, then
 * decodes the bytes as one UserAccount.
 */
object UserAccountParser {
    @JvmStatic
    fun parseUserAccount(userAccountBytes: ByteArray): UserAccount? {
        val builder = lc.e0_2.a_2()
        val adapter = AvatarAdapter()
        val toJsonMethods = ArrayList<lc.a_2.b_2>()
        val fromJsonMethods = ArrayList<lc.a_2.b_2>()
        // Collect the annotated adapter methods of AvatarAdapter and all its superclasses
        var type: Class<*> = AvatarAdapter::class.java
        // Stops before Any, so inherited annotated methods are collected too, subclass methods
        // first.
        while (type != Any::class.java) {
            for (method in type.declaredMethods) {
                if (method.isAnnotationPresent(lc.g0_2::class.java)) {
                    // Lets non-public annotated methods be invoked reflectively.
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    val adapterMethod: lc.a_2.b_2
                    // Writer form: first parameter lc.b0_2, void return; qualifiers come from the
                    // value parameter at index 1.
                    if (parameterTypes.size >= 2 && parameterTypes[0] == lc.b0_2::class.java
                        && returnType == Void.TYPE && lc.a_2.c(2, parameterTypes)
                    ) {
                        val qualifiers = mc.c_2.f(parameterAnnotations[1])
                        adapterMethod = lc.b_2(
                            parameterTypes[1], qualifiers, adapter, method,
                            parameterTypes.size, 2, true
                        )
                    } else {
                        // Any other form must take exactly one parameter and return a value, or
                        // registration fails with the accepted signatures listed.
                        if (parameterTypes.size != 1 || returnType == Void.TYPE) {
                            throw IllegalArgumentException(
                                "Unexpected signature for " + method +
                                    ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n"
                            )
                        }
                        val annotationSet = mc.c_2.a
                        val returnQualifiers = mc.c_2.f(method.annotations)
                        val qualifiers = mc.c_2.f(parameterAnnotations[0])
                        val nullable = mc.c_2.d(parameterAnnotations[0])
                        adapterMethod = lc.c_2(
                            parameterTypes[0], qualifiers, adapter, method,
                            parameterTypes.size, 1, nullable, parameterTypes, returnType, qualifiers,
                            returnQualifiers
                        )
                    }
                    // A method matching an already collected one on a and b is rejected instead of
                    // the later one replacing the earlier.
                    val conflicting = lc.a_2.b(toJsonMethods, adapterMethod.a, adapterMethod.b)
                    if (conflicting != null) {
                        throw IllegalArgumentException(
                            StringBuilder("Conflicting @ToJson methods:\n    ")
                                .append(conflicting.d).append("\n    ").append(adapterMethod.d).toString()
                        )
                    }
                    toJsonMethods.add(adapterMethod)
                }
                // One method may carry both annotations and is then registered on both lists.
                if (method.isAnnotationPresent(lc.p_2::class.java)) {
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val annotationSet = mc.c_2.a
                    val returnQualifiers = mc.c_2.f(method.annotations)
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    val adapterMethod: lc.a_2.b_2
                    // Reader form: first parameter lc.w_2 and a non-void return.
                    if (parameterTypes.size >= 1 && parameterTypes[0] == lc.w_2::class.java
                        && returnType != Void.TYPE && lc.a_2.c(1, parameterTypes)
                    ) {
                        adapterMethod = lc.d_2(
                            returnType, returnQualifiers, adapter, method, parameterTypes.size, 1,
                            true
                        )
                    } else {
                        // Otherwise exactly one parameter and a non-void return are required.
                        if (parameterTypes.size != 1 || returnType == Void.TYPE) {
                            throw IllegalArgumentException(
                                "Unexpected signature for " + method +
                                    ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n"
                            )
                        }
                        val qualifiers = mc.c_2.f(parameterAnnotations[0])
                        val nullable = mc.c_2.d(parameterAnnotations[0])
                        adapterMethod = lc.e_2(
                            returnType, returnQualifiers, adapter, method, parameterTypes.size, 1, nullable,
                            parameterTypes, returnType, qualifiers, returnQualifiers
                        )
                    }
                    val conflicting = lc.a_2.b(fromJsonMethods, adapterMethod.a, adapterMethod.b)
                    if (conflicting != null) {
                        throw IllegalArgumentException(
                            StringBuilder("Conflicting @FromJson methods:\n    ")
                                .append(conflicting.d).append("\n    ").append(adapterMethod.d).toString()
                        )
                    }
                    fromJsonMethods.add(adapterMethod)
                }
            }
            type = type.superclass
        }
        // An adapter class with no annotated methods is an error, not a no-op.
        if (toJsonMethods.isEmpty() && fromJsonMethods.isEmpty()) {
            throw IllegalArgumentException(
                StringBuilder("Expected at least one @ToJson or @FromJson method on ")
                    .append(AvatarAdapter::class.java.name).toString()
            )
        }
        val adapterFactory = lc.a_2(toJsonMethods, fromJsonMethods)
        // Inserted at position b, which then advances, so this factory precedes every entry that
        // sat at or after that position.
        builder.a.add(builder.b++, adapterFactory)
        // A new adapter is built on each call; nothing is cached between parses.
        val userAccountAdapter = lc.e0_2(builder).a(UserAccount::class.java)
        val buffer = ge.h_2()
        buffer.z(ByteArrayInputStream(userAccountBytes))
        // The nullable cast lets a null result pass through instead of throwing.
        return userAccountAdapter.fromJson(buffer) as UserAccount?
    }
}
