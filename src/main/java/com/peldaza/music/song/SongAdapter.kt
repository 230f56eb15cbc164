/*
 * Shows a list of Song in SongHolder rows, handing two click handlers to every holder it creates.
 * Successive lists are diffed by ListAdapter using REPO_COMPARATOR.
 */
package com.peldaza.music.song

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.model.Song

class SongAdapter(
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit
) : ListAdapter<Song, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder is a SongHolder because there is only one view type, and the cast in
        // onBindViewHolder relies on that.
        return SongHolder.create(parent, clickListener, clickListenerAdd)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            (holder as SongHolder).bind(it)
        }
    }

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            // Matching by id lets an edited song count as the same row, so it is redrawn rather
            // than removed and inserted again.
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id == newItem.id

            // This uses Song's equals, so any field difference triggers a rebind of that row.
            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem == newItem
        }
    }
}
