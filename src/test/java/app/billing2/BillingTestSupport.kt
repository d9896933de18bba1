/*
 * Shared base for the billing tests. Each instance makes a fresh holder whose held client is ready
 * and has the holder as its listener, and turns billing logging on. Helpers script the client's
 * next answer, run a suspend call in runBlocking, return its failure, drain the main looper, and
 * record a callback's value and error.
 */
package app.billing2

import android.os.Looper
import app.callbacks.ResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** A ready stand-in client held by a fresh holder; `answer(code)` scripts its replies. */
open class BillingFixture {
  val holder = BillingClientHolder()
  val client = BillingClient().apply { ready = true; setListener(holder) }

  init {
    holder.client = client
    BillingLog.enabled.set(true)
  }

  fun answer(code: Int, message: String = "") {
    client.answer = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()
  }

  fun run(task: suspend (Any?) -> Any?, receiver: Any? = null): Any? = runBlocking { task(receiver) }

  fun failure(task: suspend (Any?) -> Any?, receiver: Any? = null): Throwable =
    runCatching { run(task, receiver) }.exceptionOrNull()!!

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  class Recorder : ResultCallback() {
    var value: Any? = null
    var error: Throwable? = null

    override fun complete(value: Any?, error: Throwable?) {
      this.value = value
      this.error = error
    }
  }
}
