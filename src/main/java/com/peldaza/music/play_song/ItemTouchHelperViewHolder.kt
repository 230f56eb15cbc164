package com.peldaza.music.play_song

interface ItemTouchHelperViewHolder {
    /**
     * The row was picked up for a drag or swipe.
     */
    fun onItemSelected()

    /**
     * The drag or swipe ended, so the row's look is restored.
     */
    fun onItemClear()
}
