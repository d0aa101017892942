package dispatch

// app.coroutines.CoroutineRunner under the name (and package) some tasks import it by.
typealias CoroutineRunner = app.coroutines.CoroutineRunner
