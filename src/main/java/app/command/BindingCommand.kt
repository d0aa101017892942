package app.command

// binding.BindingCommand under the package some bindings import it from.
typealias BindingCommand<T> = binding.BindingCommand<T>
