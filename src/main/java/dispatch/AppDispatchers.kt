package dispatch

// app.coroutines.AppDispatchers under the name (and package) some tasks import it by.
typealias AppDispatchers = app.coroutines.AppDispatchers
