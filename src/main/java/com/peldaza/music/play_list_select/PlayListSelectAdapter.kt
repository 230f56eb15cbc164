/*
 * Shows playlists as RecyclerView rows. List updates are diffed: rows match by id, and a matched
 * row is rebound only when the items differ by equality. Each row holder is built by
 * PlayListSelectHolder.create with both click callbacks and is bound to the item at its position.
 */
package com.peldaza.music.play_list_select

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.model.PlayList

class PlayListSelectAdapter (
    private val clickListener: (playList: PlayList) -> Unit,
    private val clickListenerDelete: (playList: PlayList) -> Unit
) : ListAdapter<PlayList, RecyclerView.ViewHolder>(REPO_COMPARATOR){

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<PlayList>() {
            // Same id means the same row, so a renamed playlist is redrawn in place rather than
            // removed and re-inserted.
            override fun areItemsTheSame(oldItem: PlayList, newItem: PlayList): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PlayList, newItem: PlayList): Boolean =
                oldItem == newItem
        }
    }
    /**
     * Every holder comes from here, so the cast in onBindViewHolder holds for each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlayListSelectHolder.create(parent, clickListener,clickListenerDelete)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        // A null item at the position leaves the holder as it was.
        if (currentItem != null) {
            (holder as PlayListSelectHolder).bind(currentItem)
        }
    }
}
