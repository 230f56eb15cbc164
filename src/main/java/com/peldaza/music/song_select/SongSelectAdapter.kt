/*
 * Feeds a list of songs into SongSelectHolder rows and can refresh only the row of the song that
 * is playing. ListAdapter diffs each submitted list with REPO_COMPARATOR, and onCreateViewHolder
 * gives both click callbacks to every new holder. changeItemWithPayload notifies the rows whose id
 * equals SharePreference.play_song_id with an InfoMessageChanged payload. The payload overload of
 * onBindViewHolder then rebinds those rows.
 */
package com.peldaza.music.song_select

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song

class SongSelectAdapter(
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit,
) :
    ListAdapter<Song, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SongSelectHolder.create(parent, clickListener, clickListenerAdd)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            (holder as SongSelectHolder).bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, and the base class sends it on to the
        // two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val item = getItem(position)
        // Only InfoMessageChanged triggers a rebind here. Other non-empty payloads leave the row
        // as it is.
        if (payloads.any { it is InfoMessageChanged }) {
            (holder as SongSelectHolder).bind(item!!)
        }
    }

    /**
     * Example: with three songs and play_song_id matching the song at index 1, only index 1 is
     * notified. A duplicate id is notified at each index where it appears. An empty list gives -1,
     * so the loop is skipped.
     */
    fun changeItemWithPayload() {
        (currentList.size - 1).apply {
            if (this >= 0) {
                for (i in 0..this) {
                    if (getItem(i).id == SharePreference.play_song_id) {
                        notifyItemChanged(i, InfoMessageChanged())
                    }
                }
            }
        }
    }

    /**
     * Acts only as a type marker for the payload check and carries no data.
     */
    class InfoMessageChanged

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            // Rows count as the same song when their ids match, and a changed field then shows up
            // through areContentsTheSame.
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem == newItem
        }
    }
}
