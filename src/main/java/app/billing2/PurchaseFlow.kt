/*
 * Types for one purchase flow and the task that runs it. PurchaseLaunchTask checks the holder's
 * client, registers a PendingPurchase, then launches the flow. The holder completes that entry
 * from onPurchasesUpdated, or fails it on a launch error or a client replacement. Cancelling the
 * coroutine removes the entry. Results boxes kotlin.Result so Java can hand outcomes to the
 * pending callbacks.
 */
package app.billing2

import android.app.Activity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.state.BillingFlowContinuation
import com.android.billingclient.api.BillingClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import support.ContextOps
import java.util.concurrent.atomic.AtomicBoolean

class PurchaseRequest(val request: PurchaseState, val activity: Activity? = null)

sealed class PurchaseState(val params: PurchaseParams)

class ProductPurchaseState(params: PurchaseParams) : PurchaseState(params)

class SubscriptionPurchaseState(params: PurchaseParams) : PurchaseState(params)

class PurchaseParams(val platform: PlatformSkus)

class PlatformSkus(val skus: List<String>)

interface PurchaseResult

data class PurchaseListResult(val purchases: List<*>) : PurchaseResult

class PurchaseFlowEvent(val dataStore: DataStore<Preferences>)

/** A purchase flow waiting for its purchases; [callback] takes a boxed kotlin.Result. */
class PendingPurchase(@JvmField val client: BillingClient, @JvmField val callback: (Any?) -> Unit)

/** Boxes kotlin.Result for the Java callers. */
object Results {
  /**
   * Returned as Any because Java code cannot name Result. The PendingPurchase callback in
   * PurchaseLaunchTask casts it back.
   */
  @JvmStatic fun success(value: Any?): Any = Result.success(value)

  @JvmStatic fun failure(error: Throwable): Any = Result.failure<Any?>(error)
}

/** Hands a purchase error to [onError] once, however many paths report it. */
class PurchaseErrorCollector {
  var onError: ((BillingFlowFailure) -> Unit)? = null
  /**
   * compareAndSet on this flag makes report fire at most once, even across threads. An onError set
   * after the first report never sees that error.
   */
  var reported = AtomicBoolean(false)

  fun report(e: BillingFlowFailure) {
    if (reported.compareAndSet(false, true)) onError?.invoke(e)
  }
}

/** Launches the purchase flow and waits for the purchases the client reports to the holder. */
class PurchaseLaunchTask(
  private val props: PurchaseRequest,
  private val holder: BillingClientHolder,
  private val errors: PurchaseErrorCollector,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // Both checks run before anything is registered, so a missing or unready client throws
    // notReady and leaves no pending entry.
    val client = holder.client ?: throw BillingErrors.notReady
    if (!client.isReady) throw BillingErrors.notReady
    return suspendCancellableCoroutine { cont ->
      val pending = PendingPurchase(client) { result -> cont.resumeWith(result as Result<Any?>) }
      // The entry is registered before the launch, so a result the client reports during
      // launchBillingFlow still finds it.
      holder.addPendingPurchase(pending)
      cont.invokeOnCancellation { holder.takePendingPurchase(client, pending.callback, true) }
      val launch = client.launchBillingFlow(props.activity, props.request.params.platform.skus)
      // A nonzero launch code reports the error once, then takes and fails this entry to end the
      // wait. If the entry is already gone, nothing more happens.
      if (launch.responseCode != 0) {
        val error = ContextOps.toError(launch)
        errors.report(error)
        holder.failPendingPurchase(client, pending.callback, error, true)
      }
    }
  }
}

class PurchaseActions(private val holder: BillingClientHolder) {
  suspend fun requestPurchase(props: PurchaseRequest): Any? = BillingFlowContinuation(holder, 4).invoke(props)
}
