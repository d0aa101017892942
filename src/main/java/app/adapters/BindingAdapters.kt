package app.adapters

// viewadapter.BindingAdapters and adapter.LongClickListenerAdapter under the package some bindings
// import them from.
typealias BindingAdapters = viewadapter.BindingAdapters
typealias LongClickListenerAdapter = adapter.LongClickListenerAdapter
