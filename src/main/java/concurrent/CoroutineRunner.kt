package concurrent

// app.coroutines.CoroutineRunner under the name (and package) some screens import it by.
typealias CoroutineRunner = app.coroutines.CoroutineRunner
