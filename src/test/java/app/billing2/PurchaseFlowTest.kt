/*
 * Tests the purchase flow through the holder and PurchaseStore: returned and delivered purchases,
 * reported errors, the pending skus while a purchase runs, a long preference kept by the store
 * engine, and recovery of pending purchases. Listeners added in init collect reported errors and
 * delivered purchases for each test.
 */
package app.billing2

import androidx.datastore.preferences.core.Preferences
import app.datastore.StoreEngine
import app.purchase.PurchaseStore
import app.state.BillingFlowContinuation
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseFlowTest : BillingFixture() {
  private val reportedErrors = mutableListOf<Any?>()
  private val delivered = mutableListOf<Any?>()

  init {
    holder.purchaseErrorListeners.add { reportedErrors.add(it) }
    holder.purchaseListeners.add { delivered.add(it) }
  }

  /**
   * Builds a purchase request for a single sku.
   */
  private fun request(sku: String) = PurchaseRequest(ProductPurchaseState(PurchaseParams(PlatformSkus(listOf(sku)))))

  @Test fun purchaseReturnsTheReportedPurchases() {
    answer(0)
    client.purchases = listOf("p1")
    // The flow returns the client's purchases, and the client recorded the one-sku list it was
    // launched with.
    assertEquals(PurchaseListResult(listOf("p1")), run(BillingFlowContinuation(holder, 4), request("sku1")))
    idle()
    assertEquals(listOf(listOf("sku1")), client.requests)
    // Delivery to purchase listeners shows up only after the main looper is drained.
    assertEquals(listOf(listOf("p1")), delivered)
  }

  @Test fun cancelledPurchaseIsReportedOnce() {
    // With no answer scripted the flow fails with PurchaseErrorException, and listeners receive
    // that same error exactly once.
    val error = failure(BillingFlowContinuation(holder, 4), request("sku1"))
    idle()
    assertTrue(error is PurchaseErrorException)
    assertEquals(listOf(error.message), reportedErrors.map { (it as Throwable).message })
  }

  @Test fun purchaseMarksTheSkuPendingUntilItEnds() {
    val store = PurchaseStore(holder)
    var pendingDuring: Set<String>? = null
    // Replaces the client's listener so it reads the store's pending skus during the update, then
    // forwards the result to the holder.
    client.setListener { result, purchases ->
      pendingDuring = store.uiState.value.purchase.pendingSkus
      holder.onPurchasesUpdated(result, purchases)
    }
    answer(0)
    client.purchases = listOf("p1")
    assertEquals(PurchaseListResult(listOf("p1")), run(BillingFlowContinuation(store, 7), request("sku1")))
    answer(1)
    assertTrue(failure(BillingFlowContinuation(store, 7), request("sku2")) is PurchaseErrorException)
    // The last listener call saw only sku1 pending; once both flows end no sku is pending and no
    // active sku is set.
    assertEquals(setOf("sku1"), pendingDuring)
    assertEquals(emptySet<String>(), store.uiState.value.purchase.pendingSkus)
    assertNull(store.activeSku)
  }

  @Test fun longPreferenceIsWrittenReadAndRemoved() {
    val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/billing")
    val event = PurchaseFlowEvent(StoreEngine(file, CoroutineScope(Dispatchers.IO + SupervisorJob())))
    val key = Preferences.Key<Long>("lastPurchase")
    // Reads the key with -1 as default: it gives -1 at first, 5 after writing 5, and -1 again
    // after writing null removes the value.
    val read = BillingFlowContinuation(event, key, -1L)
    assertEquals(-1L, run(read))
    run(BillingFlowContinuation(event, key, 5L, 10))
    assertEquals(5L, run(read))
    run(BillingFlowContinuation(event, key, null, 10))
    assertEquals(-1L, run(read))
  }

  @Test fun recoveryCompletesOrFailsThePendingRequest() {
    val results = mutableListOf<Any?>()
    fun recover(owned: List<Any>) {
      val pending = PendingPurchase(client) { results.add(it) }
      holder.addPendingPurchase(pending)
      // Recovery with owned purchases completes the pending request with them; with none it fails
      // the request with the given failure's message.
      RecoveryCallback("restore", holder, client, pending, BillingFlowFailure("none"), false, holder.dispatcher).invoke(owned)
    }
    recover(listOf("p1"))
    recover(emptyList())
    idle()
    assertEquals(Result.success(listOf("p1")), results[0] as Result<*>)
    assertEquals("none", (results[1] as Result<*>).exceptionOrNull()?.message)
    // Only the recovery that found a purchase delivered it to purchase listeners.
    assertEquals(listOf(listOf("p1")), delivered)
  }
}
