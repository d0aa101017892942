package call

/**
 * Posted after a binding request was confirmed or refused.
 */
class CallConfirmedEvent
