// Stand-in for the pager's scroll-request effect (a compiled suspend lambda; only what this app calls).
package effects

import app.pager.PagerView
import foundation.DefaultPagerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Turns to the pending request's page if it is in range, then clears the request if still the same. */
class PageKeyEffect(
    private val count: Int,
    private val state: DefaultPagerState,
    private val view: PagerView,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = view.pendingScrollState.value ?: return
        // Animated and instant turns land alike here: the stand-in state has no animation.
        if (request.index in 0 until count) state.scrollToPage(request.index)
        if (view.pendingScrollState.value == request) view.pendingScrollState.value = null
    }
}
