package app.pager

/** A pending page turn; the id makes two requests for one page differ. */
data class ScrollRequest(val id: Int, val index: Int, val animated: Boolean)
