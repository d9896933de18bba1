package app.billing2

/** Base of the billing errors. Unchecked, since the Java code throws them from invoke(). */
open class BillingFlowFailure(message: String?) : RuntimeException(message)

class PurchaseErrorException(message: String?) : BillingFlowFailure(message)

/** A Play Billing call this app needs is missing; null gives the generic text. */
class MissingPurchaseException(message: String?) :
  BillingFlowFailure(message ?: "This feature is not supported by the installed Play Billing library")

class MissingResultException(message: String?) : BillingFlowFailure(message)

class BillingReplacedError(message: String?) : BillingFlowFailure(message)

class BillingIllegalArgumentException(message: String?) : BillingFlowFailure(message)

object BillingErrors {
  @JvmField val notReady = BillingFlowFailure("Billing client is not ready")
}
