/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchHelperAdapter: a drag over another row
 * becomes onItemMove, and a swipe becomes onItemDismiss. Rows that implement
 * ItemTouchHelperViewHolder are told when a gesture picks them up and when it ends, so they can
 * change and restore their look. Rows that do not implement it are simply skipped.
 */
package com.peldaza.music.play_song

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows move up and down by drag and are removed by a swipe to either side.
 */
class ItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    // The drag is started by the row's long click through OnStartDragListener.
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * The first argument sets the drag directions and the second the swipe directions. START and
     * END follow the layout direction, so swipes mirror in right-to-left layouts.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.START or ItemTouchHelper.END
        )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When the gesture ends, the state becomes idle and the holder passed in is null, so only
        // the start of a drag or swipe reaches onItemSelected here; the release goes through
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super first resets the view state that ItemTouchHelper changed, and then the row
        // restores its own look.
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }
}
