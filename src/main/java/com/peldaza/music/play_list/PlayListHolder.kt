/*
 * Shows one playlist row with its name, a cover image and a delete icon, and reports taps on the
 * row or the icon to the callbacks the adapter supplies. The DAOs come from Koin. bind calls them
 * directly and waits for their results on the calling thread before the cover is chosen.
 */
package com.peldaza.music.play_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.loadImageCenterInside
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.databinding.ItemPlayListBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PlayListHolder(
    view: View,
    private val clickListener: (playList: PlayList) -> Unit,
    private val clickListenerDelete: (playList: PlayList) -> Unit
) : RecyclerView.ViewHolder(view), KoinComponent {

    private val playlistSongDao: PlayListSongDao by inject()
    private val songDao: SongDao by inject()
    /**
     * Holds the last bound playlist. The click listeners are set once in init and read this at tap
     * time, so a reused holder reports its current row. Before the first bind it is null, and taps
     * do nothing.
     */
    private var item: PlayList? = null

    // Each holder keeps the binding of its own row view
    private val binding: ItemPlayListBinding = ItemPlayListBinding.bind(view)

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let {
                clickListener(it)
            }
        }
        binding.imageViewDelete.setOnClickListener {
            item?.let {
                clickListenerDelete(it)
            }
        }
    }

    fun bind(item: PlayList) {
        binding.textViewName.text = item.name
        this.item = item

        var hasNoSong = true
        Timber.v("check_playlist id is %s", item.id)
        val playListAlbumsSongs = playlistSongDao.loadListAlbum(item.id)
        if (playListAlbumsSongs.isNotEmpty()) {
            // Each song that loads overwrites the image, so the cover ends up as the thumbnail of
            // the last entry whose song is found. Entries whose song is null are skipped.
            for (playListSong in playListAlbumsSongs) {
                val song = songDao.load(playListSong.song_id)
                if (song != null) {
                    binding.imageViewAlbum.loadImageCenterCrop(song.getThumbnail())
                    hasNoSong = false
                }
            }
            // This covers a playlist that has entries but none of whose songs could be loaded.
            if (hasNoSong){
                binding.imageViewAlbum.loadImageCenterInside(R.drawable.ic_empty_album)
            }
        }else {
            binding.imageViewAlbum.loadImageCenterInside(R.drawable.ic_empty_album)
        }
    }


    companion object {

        fun create(
            parent: ViewGroup,
            clickListener: (playList: PlayList) -> Unit,
            clickListenerDelete: (playList: PlayList) -> Unit
        ): PlayListHolder {
            // The view is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches rows itself.
            val binding = ItemPlayListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PlayListHolder(binding.root, clickListener,clickListenerDelete)
        }
    }
}
