package app.purchase

import app.billing2.BillingClientHolder
import app.state.PurchaseUiState
import kotlinx.coroutines.flow.MutableStateFlow

class PurchaseStore(val billing: BillingClientHolder) {
  val uiState = MutableStateFlow(PurchaseUiState())
  var activeSku: String? = null

  companion object {
    /** Drops sku from the pending set (by copy) and clears activeSku when it is that sku. */
    @JvmStatic
    fun clearPendingSku(store: PurchaseStore, sku: String) {
      val current = store.uiState.value
      store.uiState.value = current.copy(purchase = current.purchase.copy(pendingSkus = current.purchase.pendingSkus - sku))
      if (store.activeSku == sku) store.activeSku = null
    }
  }
}
