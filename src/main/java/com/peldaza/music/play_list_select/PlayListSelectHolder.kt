/*
 * Shows one playlist as a row that the user taps to add a song to it. The static create inflates
 * the row and stores the binding for the constructor's init block, which attaches the click
 * handler. bind records the playlist and picks the album art. A tap decodes the song saved as JSON
 * in SharePreference, inserts it into the tapped playlist through the dialog's view model, then
 * passes the playlist to clickListener.
 */
package com.peldaza.music.play_list_select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.loadImageCenterInside
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.databinding.ItemPlayListBinding
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlayListSelectHolder(
    view: View,
    private val clickListener: (PlayList) -> Unit,
    private val clickListenerDelete: (PlayList) -> Unit
) : RecyclerView.ViewHolder(view),KoinComponent {

    companion object {
        /**
         * create sets this just before it calls the constructor, so init reads the binding of the
         * row being built and each holder's handler lands on its own root view.
         */
        private lateinit var binding: ItemPlayListBinding
        fun create(
            parent: ViewGroup,
            clickListener: (PlayList) -> Unit,
            clickListenerDelete: (PlayList) -> Unit
        ): PlayListSelectHolder {
            binding = ItemPlayListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlayListSelectHolder(
                binding.root,
                clickListener,
                clickListenerDelete
            )
        }
    }
    /**
     * Set by bind; the click handler reads it with !!, so bind must run before the row can be
     * tapped.
     */
    private var item: PlayList? = null
    val languageViewModel: LanguageViewModel by inject()
    private val playlistSongDao: PlayListSongDao by inject()
    private val songDao: SongDao by inject()
    init {
        binding.constraintLayout.setOnClickListener {
            // The song comes from the JSON stored in SharePreference.song_json, and the target is
            // this row's playlist id.
            PlayListSelectDialog.playListSongViewModel.insertData(Gson().fromJson(
                SharePreference.song_json,
                Song::class.java),item!!.id)
            item?.let { clickListener(it) }
        }
    }
    fun bind( item: PlayList) {
        // Views of this holder; the shared binding points at the most recently created holder
        val binding = ItemPlayListBinding.bind(itemView)
        binding.textViewName.text = item.name
        this.item = item
        // These are the playlist's entries, each holding a song_id that may or may not still
        // resolve.
        val listSong = playlistSongDao.loadListAlbum(item.id)
        if (listSong.isNotEmpty()) {
            var hasNoSong = true
            // Each resolved song starts a thumbnail load into the same image view. For example,
            // with entries for a deleted song and for song B, the first gives null and is skipped,
            // and B loads and clears hasNoSong.
            listSong.forEach {
                val song = songDao.load(it.song_id)
                if (song != null) {
                    binding.imageViewAlbum.loadImageCenterCrop(
                        song.getThumbnail()
                    )
                    hasNoSong = false
                }
            }
            // hasNoSong is still true only when no entry resolved to a song, for example when every
            // referenced song row is gone.
            if (hasNoSong) {
                binding.imageViewAlbum.loadImageCenterInside(
                    R.drawable.ic_empty_album
                )
            }
        } else {
            // A playlist with no entries gets the empty-album icon.
            binding.imageViewAlbum.loadImageCenterInside(
                R.drawable.ic_empty_album
            )
        }
    }

}
