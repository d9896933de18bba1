// Stand-in for the pager's settled-page effect (a compiled suspend lambda; only what this app calls).
package settle

import app.pager.PagerView
import foundation.DefaultPagerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Follows the settled page into the view and marks the initial page as used. */
class PagerSettleEffect(
    private val state: DefaultPagerState,
    private val view: PagerView,
    completion: Continuation<*>?,
    arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.settledPageFlow.collect { page ->
            view.settledPage = page
            view.initialPageSet = true
        }
    }
}
