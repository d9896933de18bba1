/*
 * Tests that billing choices from the connected client reach the holder's listeners on the main
 * looper, that a throwing listener is logged and skipped, and that DispatchTask kind 4 removes
 * duplicate fetched products. JUnit makes a new instance for each test, so the init block
 * registers a throwing and a recording developer-billing listener and a recording user-choice
 * listener afresh each time.
 */
package app.billing2

import app.state.DispatchTask
import com.android.billingclient.api.DeveloperProvidedBillingDetails
import com.android.billingclient.api.DeveloperProvidedBillingListener
import com.android.billingclient.api.UserChoiceDetails
import com.android.billingclient.api.UserChoiceDetails.Product
import dev.hyo.openiap.listener.OpenIapDeveloperProvidedBillingListener
import dev.hyo.openiap.listener.OpenIapUserChoiceBillingListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingEventsTest : BillingFixture() {
  private val events = mutableListOf<Any>()
  /**
   * The one method of DeveloperProvidedBillingListener, used to call the proxy handler
   * reflectively with an argument that is not details.
   */
  private val developerMethod = DeveloperProvidedBillingListener::class.java.methods.single()

  init {
    holder.developerBillingListeners.add(object : OpenIapDeveloperProvidedBillingListener {
      override fun onDeveloperProvidedBilling(event: DeveloperBillingEvent) = throw IllegalStateException("first")
    })
    holder.developerBillingListeners.add(object : OpenIapDeveloperProvidedBillingListener {
      override fun onDeveloperProvidedBilling(event: DeveloperBillingEvent) { events.add(event) }
    })
    holder.userChoiceListeners.add(object : OpenIapUserChoiceBillingListener {
      override fun onUserChoiceBilling(event: UserChoiceEvent) { events.add(event) }
    })
  }

  /**
   * Scripts a code 0 setup answer, connects the fixture's client and returns it so the listeners
   * set on it can be fired.
   */
  private fun connected() = client.also { answer(0); holder.connect(it, BillingConnectionConfiguration(null, setOf(5), null)) }

  /**
   * True when any OpenIapModule log line begins with the message; the fixture turns billing
   * logging on.
   */
  private fun logged(message: String) = ShadowLog.getLogsForTag("OpenIapModule").any { it.msg.startsWith(message) }

  @Test fun developerBillingChoiceReachesListenersPastAThrowingOne() {
    val details = DeveloperProvidedBillingDetails("tok", "https://x", " ", listOf(Product("a", "inapp", " "), Product("b", "x", "o")))
    connected().developerProvidedBillingListener.onUserSelectedDeveloperBilling(details)
    // Delivery happens through the main looper here, so it is drained before the assertions.
    idle()
    // Blank strings become null, type inapp becomes InApp, and product b with type x is dropped
    // from the event.
    assertEquals(listOf(DeveloperBillingEvent("tok", "https://x", null, listOf(ExternalProduct("a", null, ProductType.InApp)))), events)
    assertTrue(logged("DeveloperProvidedBilling listener error: first"))
    events.clear()
    // A plain string in place of details yields no event and only an error log.
    BillingProxyHandler(0, holder.dispatcher, holder).invoke(null, developerMethod, arrayOf("no getters"))
    idle()
    assertTrue(events.isEmpty() && logged("Error processing developer billing details"))
  }

  @Test fun userChoiceFromTheConnectedClientReachesListeners() {
    connected().userChoiceBillingListener.userSelectedAlternativeBilling(UserChoiceDetails("t", null, listOf(Product("a", "subs", null))))
    // A choice with null token and no products fails extraction and is only logged, so one event
    // remains.
    client.userChoiceBillingListener.userSelectedAlternativeBilling(UserChoiceDetails(null, null, emptyList()))
    idle()
    // Type subs becomes Subs, and the product ids list is built from the products.
    assertEquals(listOf(UserChoiceEvent("t", listOf("a"), listOf(ExternalProduct("a", null, ProductType.Subs)), null)), events)
    assertTrue(logged("Failed to extract user choice details"))
  }

  @Test fun fetchedProductsAreDeduplicatedById() {
    val p = List(4) { object : FetchedProduct {} }
    val entries = arrayListOf(Pair(p[0], "a"), Pair(p[1], "b"), Pair(p[2], "a"), Pair(null, "c"), Pair(p[3], "c"))
    // The first entry for an id claims it even when its product is null: a keeps p[0], b keeps
    // p[1], and c is claimed by the null entry, so p[3] is dropped and nothing is returned for c.
    assertEquals(listOf(p[0], p[1]), DispatchTask(4, entries, holder).invoke())
    assertEquals(listOf(p[0]), DispatchTask(4, arrayListOf(Pair(p[0], "a")), holder).invoke())
  }
}
