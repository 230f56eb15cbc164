/*
 * Shows songs in a RecyclerView and can refresh only the rows of the song currently marked as
 * playing. changeItemWithPayload compares each row's id with SharePreference.play_song_id and
 * notifies every match with an InfoMessageChanged payload. The payload-aware onBindViewHolder then
 * rebinds only the rows carrying that payload. Updates without payloads fall through to the full
 * bind.
 */
package com.peldaza.music.album

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song

class SongAdapterNew : ListAdapter<Song, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SongHolderNew.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val repoItem = getItem(position)
        repoItem?.let {
            (holder as SongHolderNew).bind(repoItem)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full update, and the base implementation routes it to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val repoItem = getItem(position)
            // Payloads of any other type are ignored, so the row keeps its current content.
            if (payloads.any { it is InfoMessageChanged }) {
                (holder as SongHolderNew).bind(repoItem)
            }
        }
    }

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem == newItem
        }
    }


    fun changeItemWithPayload() {
        // Every matching position is notified, so duplicate ids in the list each receive the
        // payload.
        for (i in 0 until currentList.size) {
            val item = getItem(i)
            if (item.id == SharePreference.play_song_id) {
                notifyItemChanged(i, InfoMessageChanged())
            }
        }
    }

    // Payload class
    class InfoMessageChanged
}
