package ui.binding

// binding.BindingCommand under the name (and package) some tasks import it by.
typealias BindingCommand<T> = binding.BindingCommand<T>
