package app.call

/**
 * Posted after a wallet is created or imported; screens reload the account.
 */
class AccountChangedEvent
