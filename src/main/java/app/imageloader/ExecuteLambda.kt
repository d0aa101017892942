package app.imageloader

import coil.intercept.Interceptor
import coil.request.ImageRequest
import kotlin.jvm.internal.Ref

class ExecuteLambda(val interceptorsRef: Ref.ObjectRef<Any?>, val request: ImageRequest) {
    /**
     * The ref is read and cast on every call, so the latest element is used. A null or
     * non-Interceptor.Chain element throws.
     */
    suspend operator fun invoke() = (interceptorsRef.element as Interceptor.Chain).proceed(request)

}
