package concurrent

// app.coroutines.AppDispatchers under the name (and package) some screens import it by.
typealias AppDispatchers = app.coroutines.AppDispatchers
