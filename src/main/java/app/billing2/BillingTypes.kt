/*
 * Value types passed between the billing code and its callers for requests and events. The data
 * classes compare by value, so two events with equal tokens, ids and product lists are equal. The
 * bare enums and classes declare no members here.
 */
package app.billing2

enum class ProductType { InApp, Subs }

data class ExternalProduct(@JvmField val id: String, val offerToken: String?, val type: ProductType)

data class UserChoiceEvent(
  val externalTransactionToken: String,
  val productIds: List<String>,
  val products: List<ExternalProduct>,
  val originalExternalTransactionId: String?,
)

data class DeveloperBillingEvent(
  val externalTransactionToken: String?,
  val linkUri: String?,
  val originalExternalTransactionId: String?,
  val products: List<ExternalProduct>,
)

/**
 * BillingClientHolder.programConstant maps ExternalOffer to 3 and BillingChoice to 5. Any other
 * value, Unspecified included, maps to 0.
 */
enum class BillingMode { Unspecified, ExternalOffer, BillingChoice }

enum class BillingFlowMode { Standard, Alternative, Unspecified }

data class BillingProgramReportingDetails(val billingProgram: BillingMode, val externalTransactionToken: String)

/**
 * BillingClientHolder.layoutValue turns these into strings. RectangularFourByOne is also what its
 * default branch returns.
 */
enum class PlayBillingChoiceImageLayout { RectangularFourByOne, RectangularThreeByOne, RectangularTwoByTwo }

/** Only passed and compared by the code. */
enum class BillingFlow

enum class RenderMode

enum class ProductQueryType

class ProductSubscription

interface FetchProductsResult

/** Launch mode and link type: ordinal 0 is rejected, ordinals 1 and 2 are sent as 1 and 2. */
enum class ExternalLinkLaunchMode { Unspecified, LaunchInExternalBrowserOrApp, CallerWillLaunchLink }

enum class ExternalLinkType { Unspecified, LinkToDigitalContentOffer, LinkToAppDownload }

/**
 * ExternalLinkLaunchRequest reads only linkUri from this request and passes it into
 * LaunchExternalLinkParams.
 */
data class ExternalLinkRequest(
  val program: BillingMode,
  val launchMode: ExternalLinkLaunchMode,
  val linkType: ExternalLinkType,
  val linkUri: String,
)

data class BillingProgramDialogRequest(val program: BillingMode)
