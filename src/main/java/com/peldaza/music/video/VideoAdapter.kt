/*
 * Shows Song rows in a RecyclerView, building each row through VideoHolder.create and passing it
 * both click callbacks. List diffs use the song id for identity and equality for content, and
 * changeItemWithPayload refreshes the playing-song highlight through a payload rebind.
 */
package com.peldaza.music.video

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song

class VideoAdapter(
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit
): ListAdapter<Song, RecyclerView.ViewHolder>(REPO_COMPARATOR) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoHolder.create(parent, clickListener, clickListenerAdd)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val elem = getItem(position)
        elem?.let {
            (holder as VideoHolder).bind(elem)
        }
    }

    /**
     * With no payload, the row gets a full bind through the two-argument overload. A payload list
     * holding an InfoMessageChanged rebinds the row, and any other payload leaves it untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            if(payloads.any { it is InfoMessageChanged }) {
                holder.let { (holder as VideoHolder).bind(item) }
            }
        }
    }

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id== newItem.id
            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem== newItem
        }
    }

    class InfoMessageChanged

    /**
     * Notifies only rows whose id equals SharePreference.play_song_id, passing the marker so the
     * payload path above rebinds them.
     */
    fun changeItemWithPayload() {
        for (i in 0 until currentList.size) {
            if (SharePreference.play_song_id == getItem(i).id) notifyItemChanged(i, InfoMessageChanged())
        }
    }
}
