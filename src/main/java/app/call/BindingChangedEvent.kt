package app.call

/**
 * Posted when the core reports a change of the address bindings.
 */
class BindingChangedEvent
