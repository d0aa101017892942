package ui.binding

// binding.BindingAction under the name (and package) some tasks import it by.
typealias BindingAction = binding.BindingAction
