package adapter

// viewadapter.BindingAdapters under the package some bindings import it from.
typealias BindingAdapters = viewadapter.BindingAdapters
