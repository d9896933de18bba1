/*
 * Immutable purchase screen state; the pending SKU set starts empty.
 */
package app.state

data class PurchaseUiState(val purchase: PurchaseSectionState = PurchaseSectionState())

data class PurchaseSectionState(val pendingSkus: Set<String> = emptySet())
