package event

/**
 * Posted when the ringing call is hung up; the call screen ends the call.
 */
class RingOffEvent
