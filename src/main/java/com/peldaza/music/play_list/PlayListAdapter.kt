/*
 * Feeds a list of PlayList items into a RecyclerView, building each row through
 * PlayListHolder.create with both callbacks. Submitted lists are diffed off the main thread by the
 * comparator below: rows with the same id count as the same item, and a row is redrawn only when
 * the whole object is no longer equal.
 */
package com.peldaza.music.play_list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.model.PlayList

class PlayListAdapter(
    private val clickListener: (playList: PlayList) -> Unit,
    private val clickListenerDelete: (playList: PlayList) -> Unit) :
    ListAdapter<PlayList, RecyclerView.ViewHolder>(REPO_COMPARATOR) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlayListHolder.create(parent, clickListener,clickListenerDelete)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever makes PlayListHolder instances.
        getItem(position)?.let {
            (holder as PlayListHolder).bind(it)
        }
    }

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<PlayList>() {
            override fun areItemsTheSame(oldItem: PlayList, newItem: PlayList): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PlayList, newItem: PlayList): Boolean =
                oldItem == newItem
        }
    }
}
