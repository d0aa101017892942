package intercept

// Coil's interceptor chain (coil.intercept.Interceptor.Chain: proceed(request)) under the name
// app.imageloader.ExecuteLambda gives it.
typealias Interceptor = coil.intercept.Interceptor.Chain
