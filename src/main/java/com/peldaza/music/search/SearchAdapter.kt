/*
 * Shows search results through ListAdapter, diffing lists by song id and by equality. Only the
 * playing song's row is refreshed, with a payload, instead of through a full rebind. Holders come
 * from SearchHolder.create with both callbacks, and changeItemWithPayload marks rows whose id
 * equals SharePreference.play_song_id.
 */
package com.peldaza.music.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song

class SearchAdapter(
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit
) :
    ListAdapter<Song, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SearchHolder.create(parent, clickListener, clickListenerAdd)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            (holder as SearchHolder).bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base class falls through to the two-argument overload; with
        // payloads, the row is rebound only if an InfoMessageChanged is among them.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            if (payloads.any { it is InfoMessageChanged }) {
                (holder as SearchHolder).bind(item)
            }
        }
    }

    class InfoMessageChanged

    fun changeItemWithPayload(){
        // Every matching index is notified, so duplicate ids refresh each copy; with five songs
        // and the playing id at index 2, only notifyItemChanged(2, payload) fires.
        for(index in 0 until currentList.size){
            if(getItem(index).id == SharePreference.play_song_id){
                notifyItemChanged(index, InfoMessageChanged())
            }
        }
    }


    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean = oldItem == newItem
        }
    }

}
