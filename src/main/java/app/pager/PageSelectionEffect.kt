package app.pager

import foundation.DefaultPagerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Follows the pager state's current page into the view and reports each new page. */
class PageSelectionEffect(
    count: Int,
    private val state: DefaultPagerState,
    private val view: PagerView,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.currentPageFlow.collect { page ->
            view.currentPage = page
            PagerView.dispatchOnPageSelected(view, page)
        }
    }
}
