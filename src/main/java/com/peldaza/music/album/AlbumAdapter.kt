/*
 * Feeds a list of Album objects to a RecyclerView, creating an AlbumHolder per row and binding the
 * album at each position. Lists submitted to this ListAdapter are diffed off the main thread with
 * REPO_COMPARATOR. The optional fragment reference is passed unchanged to every holder so a row
 * tap can reach the fragment.
 */
package com.peldaza.music.album

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.model.Album
import java.lang.ref.WeakReference

class AlbumAdapter(private val wr: WeakReference<AlbumFragment>? = null) : ListAdapter<Album, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumHolder.create(parent, wr)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val repoItem = getItem(position)
        // A null item leaves the holder showing whatever it was last bound to.
        repoItem?.let {
            (holder as AlbumHolder).bind(repoItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        /**
         * Rows with the same id count as the same item, and such a row is rebound only when equals
         * reports a difference.
         */
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Album>() {
            override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean =
                oldItem == newItem
        }
    }


}
