/*
 * Renders one song row with its name, time text and thumbnail, and starts playback when the row is
 * tapped. If the network is available, a tap stores the album id, source code and song id in
 * SharePreference and then posts Events.SongPlayed on the default EventBus. Without a network
 * connection, the tap shows NoNetDialog instead. The listener is set once in init and reads the
 * song from the most recent bind.
 */
package com.peldaza.music.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.isNetworkAvailable
import com.peldaza.music.api.model.Song
import com.peldaza.music.databinding.ItemSongNewBinding
import com.peldaza.music.dialog.NoNetDialog
import com.peldaza.music.main.Events
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class SongHolderNew(view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * Stays null until bind runs, so taps before then are ignored.
     */
    private var item: Song? = null
    var mBus: EventBus = EventBus.getDefault()
    private val binding: ItemSongNewBinding = ItemSongNewBinding.bind(view)

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let { song ->

                if (isNetworkAvailable(binding.constraintLayout.context)) {
                    // These values are written before the event is posted, so code that reads
                    // SharePreference while handling the event sees this song.
                    SharePreference.play_album_id = song.album_id
                    SharePreference.play_from = 4
                    // SongAdapterNew.changeItemWithPayload matches rows against this id.
                    SharePreference.play_song_id = song.id
                    Timber.v("checkxalbum 1 play_album_id %s",SharePreference.play_album_id)
                    Timber.v("checkxalbum 1 play_from %s",SharePreference.play_from)
                    mBus.post(Events.SongPlayed(song))
                } else {
                    NoNetDialog.show(binding.constraintLayout.context)
                }
            }
        }
    }

    fun bind(item: Song) {
        this.item = item

        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time

        Glide.with(binding.imageViewCover.context)
            .load(item.getThumbnail())
            .apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(16))))
            .into(binding.imageViewCover)

    }

    companion object {

        fun create(parent: ViewGroup): SongHolderNew {
            val binding = ItemSongNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SongHolderNew(binding.root)
        }

    }


}
