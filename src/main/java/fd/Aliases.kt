package fd

// app.coroutines.AppDispatchers / CoroutineRunner under the package some view models import them by.
typealias AppDispatchers = app.coroutines.AppDispatchers
typealias CoroutineRunner = app.coroutines.CoroutineRunner
