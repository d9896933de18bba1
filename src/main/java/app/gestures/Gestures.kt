package app.gestures

import app.adapters.ScrollByAdapter

/** The scope a gesture block runs in. */
interface GestureScope

/** The scope a scroll block receives. */
interface ScrollReceiver : GestureScope

/** Applies scroll deltas. */
interface ScrollHandler

fun interface DragBlock {
  fun invoke(adapter: ScrollByAdapter)
}

/** One scroll gesture: its handler and the gesture scope it runs in. */
class ScrollSession(@JvmField val handler: ScrollHandler) {
  @JvmField var gestureScope: GestureScope? = null
}
