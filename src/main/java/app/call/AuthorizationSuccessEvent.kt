package app.call

/**
 * Posted after days of licence were handed to another account.
 */
class AuthorizationSuccessEvent
