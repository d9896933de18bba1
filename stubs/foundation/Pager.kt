// Stand-in for Compose foundation's pager state (only the members this app calls).
package foundation

import kotlinx.coroutines.flow.MutableStateFlow
import platform.ComposeView
import runtime.StateUtils
import saving.StateSaver

class DefaultPagerState(page: Int, offset: Float, count: Function0<*>) {
    @JvmField val pageCountState = StateUtils.stateOf<Function0<*>>(count)
    val currentPageFlow = MutableStateFlow(page)
    val settledPageFlow = MutableStateFlow(page)
    /** The stored page; when the page count shrinks under it, the pager turns to the page that is now last. */
    val currentPage: Int get() {
        if (currentPageFlow.value > maxOf(0, pageCount - 1)) scrollToPage(currentPageFlow.value)
        return currentPageFlow.value
    }
    val pageCount: Int get() = pageCountState.value.invoke() as Int

    /** Jumps to the page, kept in range: current and settled page move together. */
    fun scrollToPage(page: Int) {
        val p = page.coerceIn(0, maxOf(0, pageCount - 1))
        currentPageFlow.value = p
        settledPageFlow.value = p
        ComposeView.invalidateAll()
    }

    companion object {
        @JvmField val SAVER = StateSaver()
    }
}

class PagerStateFactory(private val page: Int, private val count: Function0<*>) : Function0<DefaultPagerState> {
    override fun invoke() = DefaultPagerState(page, 0f, count)
}
