package event

// app.call.AuthorizationSuccessEvent under the name (and package) AuthorizationAccountViewModel imports it by.
typealias AuthorizationSucceededEvent = app.call.AuthorizationSuccessEvent
