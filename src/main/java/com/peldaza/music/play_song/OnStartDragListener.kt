package com.peldaza.music.play_song

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    /**
     * Called when a row asks to be dragged, here on its long click.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
