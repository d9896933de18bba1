// Stand-in for the Compose runtime (composer, slot table, state, effects, locals): only the members this app calls.
package runtime

import android.os.Handler
import android.os.Looper
import android.view.View
import app.pager.PagerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import platform.ComposeView

object SlotDefaults {
    /** What rememberedValue gives for a slot not written yet. */
    @JvmField val EMPTY = Any()
}

class RestartScope {
    /** Run to recompose the group. */
    @JvmField var updateBlock: Function2<SlotComposer, Int, Unit>? = null
}

/** A state whose real changes recompose every active ComposeView. */
class ObservableState<T>(initial: T) {
    var value: T = initial
        set(v) {
            if (field != v) {
                field = v
                ComposeView.invalidateAll()
            }
        }
}

class CompositionLocal(@JvmField val defaultValue: Any?) {
    fun provides(value: Any?): Any = Pair(this, value)
}

object StateUtils {
    @JvmStatic fun <T> stateOf(value: T) = ObservableState(value)

    /** Starts the block when first composed or when the key changes; the old run is cancelled. */
    @JvmStatic fun launchEffect(c: SlotComposer, key: Any?, block: Any) {
        if (c.changed(key) or (c.rememberedValue() === SlotDefaults.EMPTY)) {
            c.updateRememberedValue(PageEffect(c.coroutineContext, block))
        }
    }

    @JvmStatic fun provideValue(provided: Any, content: Any, c: SlotComposer, changed: Int) {
        c.locals.add(provided as Pair<*, *>)
        try {
            @Suppress("UNCHECKED_CAST")
            (content as Function2<SlotComposer, Int, Any?>)(c, 0)
        } finally {
            c.locals.removeAt(c.locals.size - 1)
        }
    }
}

/** A coroutine launched when remembered and cancelled when forgotten. */
class PageEffect(private val context: CoroutineContext, private val block: Any) {
    private var job: Job? = null
    private var forgotten = false

    @Suppress("UNCHECKED_CAST")
    internal fun launch() {
        if (!forgotten) job = CoroutineScope(context).launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    internal fun forget() {
        forgotten = true
        job?.cancel()
    }
}

class PageContentUpdate(private val view: PagerView, private val page: View, private val changed: Int) :
    Function2<SlotComposer, Int, Unit> {
    override fun invoke(c: SlotComposer, ignored: Int) = view.renderPageContent(page, c, changed or 1)
}

object MainDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

/**
 * Slots live per restart or keyed group and are read in order. Replace groups are only markers.
 * Slots not read by a pass and groups not entered are dropped, and their effects cancelled.
 */
class SlotComposer(@JvmField val owner: ComposeView) {
    private class Group {
        val slots = ArrayList<Any?>()
        var cursor = 0
        val children = HashMap<Any, Group>()
        val seen = HashSet<Any>()
        val scope = RestartScope()
    }

    private val job = SupervisorJob()
    @JvmField val coroutineContext: CoroutineContext = job + MainDispatcher
    /** The page being composed, read by ViewHost.embed. */
    @JvmField var pageIndex = 0
    internal val locals = ArrayList<Pair<*, *>>()
    private val root = Group()
    private val stack = ArrayList<Group>()
    private val toLaunch = ArrayList<PageEffect>()
    private var rootScope: RestartScope? = null

    val skipping: Boolean get() = false

    /** One pass: the root restart block once there is one, else the content; then new effects start. */
    fun compose(content: Function2<SlotComposer, Int, Any?>) {
        push(Unit)
        (rootScope?.updateBlock ?: content)(this, 0)
        pop()
        toLaunch.forEach { it.launch() }
        toLaunch.clear()
    }

    fun dispose() = job.cancel()

    fun startRestartGroup(key: Int) = push(key)
    fun endRestartGroup(): RestartScope {
        val g = pop()
        if (stack.size == 1) rootScope = g.scope
        return g.scope
    }
    fun startMovableGroup(key: Any) = push(key)
    fun endMovableGroup() {
        pop()
    }
    fun startReplaceGroup(key: Int) {}
    fun endGroup(unused: Boolean) {}
    fun skipToGroupEnd() {
        val g = top()
        g.cursor = g.slots.size
        g.seen.addAll(g.children.keys)
    }

    fun changed(v: Any?) = compare(v) { it == v }
    fun changedInstance(v: Any?) = compare(v) { it === v }
    fun changedInt(v: Int) = changed(v)
    fun changedFloat(v: Float) = changed(v)

    fun rememberedValue(): Any? {
        val g = top()
        if (g.cursor == g.slots.size) g.slots.add(SlotDefaults.EMPTY)
        return g.slots[g.cursor++]
    }

    fun updateRememberedValue(v: Any?) {
        val g = top()
        put(g, g.cursor - 1, v)
        if (v is PageEffect) toLaunch.add(v)
    }

    fun consume(local: Any): Any? {
        val p = locals.lastOrNull { it.first === local }
        return if (p != null) p.second else (local as CompositionLocal).defaultValue
    }

    private fun compare(v: Any?, same: (Any?) -> Boolean): Boolean {
        val g = top()
        if (g.cursor < g.slots.size && same(g.slots[g.cursor])) {
            g.cursor++
            return false
        }
        if (g.cursor == g.slots.size) g.slots.add(v) else put(g, g.cursor, v)
        g.cursor++
        return true
    }

    private fun put(g: Group, i: Int, v: Any?) {
        val old = g.slots.set(i, v)
        if (old !== v) forget(old)
    }

    private fun forget(v: Any?) {
        if (v is PageEffect) v.forget()
    }

    private fun drop(g: Group) {
        g.slots.forEach(::forget)
        g.children.values.forEach(::drop)
    }

    private fun top() = stack[stack.size - 1]

    private fun push(key: Any) {
        val g = if (stack.isEmpty()) root else top().let { p ->
            p.seen.add(key)
            p.children.getOrPut(key) { Group() }
        }
        g.cursor = 0
        g.seen.clear()
        stack.add(g)
    }

    private fun pop(): Group {
        val g = stack.removeAt(stack.size - 1)
        while (g.slots.size > g.cursor) forget(g.slots.removeAt(g.slots.size - 1))
        val it = g.children.entries.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (e.key !in g.seen) {
                drop(e.value)
                it.remove()
            }
        }
        return g
    }
}
