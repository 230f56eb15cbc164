package com.peldaza.music.play_song

interface ItemTouchHelperAdapter {
    /**
     * A dragged row passed another; returns true when the move was handled.
     */
    fun onItemMove(fromPos: Int, toPos: Int): Boolean

    /**
     * A row was swiped away.
     */
    fun onItemDismiss(pos: Int)
}
