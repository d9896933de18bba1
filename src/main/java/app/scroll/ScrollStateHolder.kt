package app.scroll

import app.gestures.ScrollReceiver
import app.mutation.MutationMutex
import app.state.ObservableValue

/** A scrollable's flag of scrolling in progress, its mutation mutex and the scope its blocks receive. */
class ScrollStateHolder(
  @JvmField val scrollingState: ObservableValue,
  @JvmField val mutex: MutationMutex,
  @JvmField val scrollReceiver: ScrollReceiver,
)
