package kb

// The binding command classes (package binding) under the package some view models import them by.
typealias BindingAction = binding.BindingAction
typealias BindingCommand<T> = binding.BindingCommand<T>
typealias BindingConsumer<T> = binding.BindingConsumer<T>
