package app.adapters

import app.gestures.ScrollHandler
import app.gestures.ScrollSession

/** What a drag block drives: the session's scroll handler. */
class ScrollByAdapter(
  @JvmField val kind: Int,
  @JvmField val handler: ScrollHandler,
  @JvmField val session: ScrollSession,
)
