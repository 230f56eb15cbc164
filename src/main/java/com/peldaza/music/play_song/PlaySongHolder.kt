/*
 * Builds and binds one song row, which either deletes the song through the supplied callback or,
 * when tapped with the network up, stores the play source in SharePreference and posts a
 * SongPlayed event on the default EventBus. The create method inflates and wraps the row, and bind
 * fills texts and cover and wires both clicks. The onItemSelected and onItemClear methods tint the
 * row through the binding saved by the last bind, so bind must run before either.
 */
package com.peldaza.music.play_song

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.isNetworkAvailable
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.databinding.ItemSongBinding
import com.peldaza.music.dialog.NoNetDialog
import com.peldaza.music.main.Events
import org.greenrobot.eventbus.EventBus

class PlaySongHolder(
    view: View,
    private val clickListenerDelete: (Song) -> Unit
) : RecyclerView.ViewHolder(view), ItemTouchHelperViewHolder {

    lateinit var itemBinding : ItemSongBinding
    companion object {
        private lateinit var binding: ItemSongBinding
        fun create(
            parent: ViewGroup,
            clickListener: (Song) -> Unit
        ): PlaySongHolder {
            // Inflated without attaching to parent, since RecyclerView attaches the row itself;
            // the passed listener becomes clickListenerDelete.
            val itemBinding =
                ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding = itemBinding
            return PlaySongHolder(itemBinding.root, clickListener)
        }
    }

    var mBus: EventBus = EventBus.getDefault()

    fun bind(context: Context, item: Song, position: Int) {
        // This holder's own views; the companion's binding is the most recently created row's
        val binding = ItemSongBinding.bind(itemView)
        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time

        // Listeners are replaced on every bind, so a recycled row always reports the song it
        // currently shows.
        binding.imageViewAdd.setSafeOnClickListener {
            clickListenerDelete(item)
        }

        binding.constraintLayout.setSafeOnClickListener {
            if (isNetworkAvailable(context)) {
                // The album id, source value 1 and song id are all stored before the event is
                // posted.
                SharePreference.play_album_id = SharePreference.my_album_id
                SharePreference.play_from = 1
                SharePreference.play_song_id = item.id
                mBus.post(Events.SongPlayed(item))
            } else {
                NoNetDialog.show(context)
            }
        }

        binding.imageViewCover.loadImageCenterCrop(item.getThumbnail())

        // Saved last so the selection callbacks tint this row; calling them before any bind
        // throws, because the lateinit field is still unset.
        itemBinding = binding
    }

    override fun onItemSelected() {
        itemBinding.constraintLayout.setBackgroundResource(R.color.nobel)
    }

    override fun onItemClear() {
        itemBinding.constraintLayout.setBackgroundResource(R.color.transparent)
    }
}
