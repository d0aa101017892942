package app.imageloader

import intercept.Interceptor
import request.ImageRequest
import kotlin.jvm.internal.Ref

class ExecuteLambda(val interceptorsRef: Ref.ObjectRef<Any?>, val request: ImageRequest) {
    /**
     * The ref is read and cast on every call, so the latest element is used. A null or
     * non-Interceptor element throws.
     */
    suspend operator fun invoke() = (interceptorsRef.element as Interceptor).proceed(request)

}
