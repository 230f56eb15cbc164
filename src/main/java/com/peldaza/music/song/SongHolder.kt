/*
 * Shows one song row in a RecyclerView and handles taps on it. The companion create inflates the
 * row layout and builds the holder, and the adapter then calls bind, which stores the song and
 * fills in its name, duration and cover. When a network is available, tapping the row writes the
 * playback source into SharePreference and posts a SongPlayed event on the default EventBus.
 * Without a network it shows NoNetDialog instead. Tapping the add icon passes the bound song to
 * clickListenerAdd.
 */
package com.peldaza.music.song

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

class SongHolder(
    view: View,
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit,
) :
    RecyclerView.ViewHolder(view) {
    private val binding: ItemSongBinding = ItemSongBinding.bind(view)
    /**
     * Stays null until bind runs, so taps that come before the first bind do nothing.
     */
    private var item: Song? = null
    var mBus: EventBus = EventBus.getDefault()

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: (Song) -> Unit,
            clickListenerAdd: (Song) -> Unit,
        ): SongHolder {
            val binding = ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SongHolder(binding.root, clickListener, clickListenerAdd)
        }
    }

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let {
                if (isNetworkAvailable(binding.constraintLayout.context)) {
                    // The preferences are written before the event is posted, so they already hold
                    // this song's values when the event goes out. play_album_id copies whatever
                    // album_id holds at tap time.
                    SharePreference.play_album_id = SharePreference.album_id
                    SharePreference.play_from = 0
                    SharePreference.play_song_id = it.id
                    mBus.post(Events.SongPlayed(it))
                } else {
                    NoNetDialog.show(binding.constraintLayout.context)
                }
            }
        }
        binding.imageViewAdd.setOnClickListener {
            item?.let {
                clickListenerAdd.invoke(it)
            }
        }
    }

    /**
     * Runs again whenever a holder is reused, replacing the song that later taps act on.
     */
    fun bind(item: Song) {
        this.item = item
        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time
        binding.imageViewCover.loadImageCenterCrop(item.getThumbnail())
    }

}
