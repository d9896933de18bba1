package app.billing2

import app.callbacks.ResultCallback
import com.android.billingclient.api.BillingClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one callback-style client call as a suspend call. While it waits, the call is registered
 * in the holder's callbacks for [client], so a disconnect fails it instead of leaving it hanging.
 */
class CallRunner(private val holder: BillingClientHolder) {
  suspend fun run(client: BillingClient, block: Function1<ResultCallback, *>): Any? =
    suspendCancellableCoroutine { cont ->
      lateinit var cancel: () -> Unit
      val callback = object : ResultCallback() {
        override fun complete(value: Any?, error: Throwable?) {
          holder.callbacks.remove(client, cancel)
          if (error == null) cont.resume(value) else cont.resumeWithException(error)
        }
      }
      cancel = { ResultCallback.fail(callback, BillingFlowFailure("Billing service disconnected")) }
      holder.callbacks.add(client, cancel)
      cont.invokeOnCancellation { holder.callbacks.remove(client, cancel) }
      try {
        block.invoke(callback)
      } catch (e: Throwable) {
        holder.callbacks.remove(client, cancel)
        throw e
      }
    }
}
