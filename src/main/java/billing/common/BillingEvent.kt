package billing.common

/**
 * One billing event as the wrapper emits it; content is the event's payload.
 */
class BillingEvent<out T>(val content: T)
