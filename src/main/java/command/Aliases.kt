package command

// The binding command classes (package binding) under the package some Kotlin files import them by.
typealias BindingAction = binding.BindingAction
typealias BindingCommand<T> = binding.BindingCommand<T>
typealias TouchBindingCommand<T, R> = binding.TouchBindingCommand<T, R>
