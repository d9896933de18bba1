/*
 * Tests how BillingClientHolder connects a client, replaces it and handles a disconnect, using the
 * fixture's client and scripted answers. The connect helper clears the held client, scripts the
 * setup answer, starts a connection and blocks until the attempt's completion resolves.
 */
package app.billing2

import app.bridge.MappingFunction
import app.callbacks.ResultCallback
import com.android.billingclient.api.BillingClient
import dev.hyo.openiap.listener.OpenIapConnectionStateListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingConnectionTest : BillingFixture() {
  private fun connect(code: Int): Any? {
    holder.client = null
    answer(code)
    val start = holder.connect(client, BillingConnectionConfiguration(null, setOf(5), null))
    // The completion is true when setup answered code 0 and false for code 3, as the first test
    // shows.
    return runBlocking { start.attempt.completion.await() }
  }

  @Test fun setupResultEndsTheAttempt() {
    assertEquals(true, connect(0))
    assertTrue(holder.client === client && holder.currentAttempt == null)
    val purchases = mutableListOf<Any?>()
    holder.addPendingPurchase(PendingPurchase(client) { purchases.add(it) })
    // Connecting a second client ends the first one and fails its pending purchase with
    // BillingReplacedError.
    holder.connect(BillingClient(), BillingConnectionConfiguration(null, setOf(5), null))
    assertTrue(client.ended && (purchases.single() as Result<*>).exceptionOrNull() is BillingReplacedError)
    client.ended = false
    // Setup with code 3 completes with false, leaves no client held and ends the client.
    assertEquals(false, connect(3))
    assertTrue(holder.client == null && client.ended)
  }

  @Test fun disconnectFailsWaitingWorkAndNotifiesListeners() = runBlocking {
    connect(0)
    var notified = 0
    holder.connectionListeners.add(object : OpenIapConnectionStateListener {
      // This listener throws; the counter in the next listener still reaching 1 shows that one
      // failing listener does not stop the others.
      override fun onBillingServiceDisconnected() = throw IllegalStateException()
    })
    holder.connectionListeners.add(object : OpenIapConnectionStateListener {
      override fun onBillingServiceDisconnected() { notified++ }
    })
    val purchaseResults = mutableListOf<Any?>()
    holder.addPendingPurchase(PendingPurchase(client) { purchaseResults.add(it) })
    // UNDISPATCHED runs the call at once up to its first suspension, so it is already in flight
    // when the disconnect fires below.
    val call = async(start = CoroutineStart.UNDISPATCHED) { runCatching { holder.callRunner.run(client) { _: ResultCallback -> } } }
    client.stateListener.onBillingServiceDisconnected()
    assertEquals("Billing service disconnected", call.await().exceptionOrNull()?.message)
    assertTrue((purchaseResults.single() as Result<*>).exceptionOrNull() is BillingReplacedError)
    // After the disconnect the generation reads 1, no client is held and the second listener ran
    // once.
    assertEquals(listOf<Any?>(1L, null, 1), listOf(holder.generation, holder.client, notified))
  }

  @Test fun throwableMapsToBridgeValues() {
    val error = IllegalStateException("boom")
    // Kind 26 returns the throwable itself; kind 27 gives the text Error for a bare Error.
    assertSame(error, MappingFunction(26).invoke(error))
    assertEquals("Error", MappingFunction(27).invoke(Error()))
  }

  @Test fun valueTypesCompareAsCommented() {
    assertEquals(BillingConnectionConfiguration(null, setOf(1, 5), null), BillingConnectionConfiguration(null, setOf(5, 1), null))
    // Configurations compare by content whatever the set order, while two ConnectionAttempt values
    // built from equal arguments are still unequal.
    assertNotEquals(ConnectionAttempt(1, null, setOf<Int>()), ConnectionAttempt(1, null, setOf<Int>()))
  }
}
