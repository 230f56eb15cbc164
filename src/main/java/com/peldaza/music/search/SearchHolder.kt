/*
 * Binds one search result row: tapping it with the network up stores album 0, source 3 and the
 * song id in SharePreference and posts SongPlayed, and the add icon hands the song to
 * clickListenerAdd. Listeners are attached once in init and read the item field, which bind
 * replaces on each recycle, so a tap before the first bind does nothing.
 */
package com.peldaza.music.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.isNetworkAvailable
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.model.Song
import com.peldaza.music.databinding.ItemSongBinding
import com.peldaza.music.dialog.NoNetDialog
import com.peldaza.music.main.Events
import org.greenrobot.eventbus.EventBus

class SearchHolder(
    view: View,
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit
) : RecyclerView.ViewHolder(view) {

    companion object {
        private lateinit var binding: ItemSongBinding

        fun create(
            parent: ViewGroup,
            clickListener: (Song) -> Unit,
            clickListenerAdd: (Song) -> Unit
        ): SearchHolder {
            val itemBinding =
                ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Must be set before the constructor runs, because init reads this companion field to
            // wire listeners to this holder's own row.
            binding = itemBinding
            return SearchHolder(itemBinding.root, clickListener, clickListenerAdd)
        }
    }

    var mBus: EventBus = EventBus.getDefault()

    private var item: Song? = null

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let { song ->
                if (isNetworkAvailable(binding.constraintLayout.context)) {
                    SharePreference.play_album_id = 0
                    SharePreference.play_from = 3
                    SharePreference.play_song_id = song.id
                    mBus.post(Events.SongPlayed(song))
                } else {
                    NoNetDialog.show(binding.constraintLayout.context)
                }
            }
        }

        binding.imageViewAdd.setOnClickListener {
            item?.let {
                clickListenerAdd(it)
            }
        }
    }

    fun bind(item: Song) {
        // Only texts and cover change here; the init listeners see the new song through this
        // field.
        this.item = item
        // This holder's own views; the companion's binding is the most recently created row's
        val binding = ItemSongBinding.bind(itemView)

        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time
        binding.imageViewCover.loadImageCenterCrop(item.getThumbnail())
    }

}
