/*
 * Lists the songs of the playlist whose id is in SharePreference.my_album_id and lets the user
 * reorder them by dragging and remove them by swiping. Each move or removal first writes the
 * matching PlayListSong rows through the DAO, then edits the on-screen list and notifies. A long
 * press on a row asks the OnStartDragListener to start the drag. Items compare by id for identity
 * and by equality for content.
 */
package com.peldaza.music.play_song

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.model.Song
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Collections

class PlaySongAdapter(
    internal var context: Context,
    private val listener: OnStartDragListener,
    private val clickListenerDelete: (Song) -> Unit
) : ListAdapter<Song, PlaySongHolder>(REPO_COMPARATOR),
    ItemTouchHelperAdapter, KoinComponent {

    companion object {
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Song>() {
            override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean =
                oldItem == newItem
        }

    }
    private val playlistSongDao: PlayListSongDao by inject()

    /**
     * The list on screen. A drag or a swipe changes it in place and notifies at once, so the rows
     * follow; the list that the database sends next matches it and the diff finds nothing to redo.
     */
    private var songs = mutableListOf<Song>()

    /**
     * A null list becomes empty. The copy passed to super is the same object held in songs, so the
     * in-place swaps and removals below change what getItem returns.
     */
    override fun submitList(list: List<Song>?) {
        songs = list.orEmpty().toMutableList()
        super.submitList(songs)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaySongHolder {
        return PlaySongHolder.create(parent, clickListenerDelete)

    }

    override fun onBindViewHolder(holder: PlaySongHolder, position: Int) {
        holder.bind( context,getItem(position),position)
        // Returning false leaves the long press unconsumed.
        holder.itemBinding.constraintLayout.setOnLongClickListener {
            listener.onStartDrag(holder)
            false
        }
    }

    override fun onItemMove(fromPos: Int, toPos: Int): Boolean {
        // Negative positions are ignored, but the method still returns true.
        if (fromPos >= 0 && toPos >= 0) {
            val song1 = getItem(fromPos)
            val song2 = getItem(toPos)
            // Each row is looked up by the song id together with the current playlist id.
            val playListSong1 = playlistSongDao.load(song1.id, SharePreference.my_album_id)
            val playListSong2 = playlistSongDao.load(song2.id, SharePreference.my_album_id)
            if (playListSong1 != null && playListSong2 != null) {
                // The two rows trade their my_id values, and the new order comes from those
                // values. For example, rows with my_id 7 and 9 become 9 and 7 and are written
                // back.
                val my_id =  playListSong1.my_id
                playListSong1.my_id = playListSong2.my_id
                playListSong2.my_id = my_id
                playlistSongDao.insert(playListSong1)
                playlistSongDao.insert(playListSong2)
                // The list changes only when both rows exist; if either is missing, nothing moves.
                Collections.swap(songs, fromPos, toPos)
                notifyItemMoved(fromPos, toPos)
            }
        }
        return true
    }

    override fun onItemDismiss(pos: Int) {
        // The entry is deleted by its my_id. The row leaves the list even when no entry was found.
        val song = getItem(pos)
        val playListSong = playlistSongDao.load(song.id, SharePreference.my_album_id)
        if (playListSong != null) {
            playlistSongDao.delete(playListSong.my_id)
        }
        songs.removeAt(pos)
        notifyItemRemoved(pos)
    }
}
