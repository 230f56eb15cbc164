/*
 * Binds one Song into an ItemSongBinding row. bind sets the highlight, name, time and thumbnail,
 * and the click handlers set up at construction act on the last bound song.
 */
package com.peldaza.music.video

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
import com.peldaza.music.databinding.ItemSongBinding
import com.peldaza.music.dialog.NoNetDialog

class VideoHolder(
    view: View,
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit,
): RecyclerView.ViewHolder(view) {
    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: (Song) -> Unit,
            clickListenerAdd: (Song) -> Unit,
        ): VideoHolder {
            // The binding is stored in the companion field before the constructor runs, because
            // the constructor reads it from there. A holder built without create picks up whatever
            // binding was inflated last, or throws if none was.
            val view = ItemSongBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).also {
                binding = it
            }.root
            return VideoHolder(view, clickListener, clickListenerAdd)
        }

        private lateinit var binding: ItemSongBinding
    }
    private var item: Song? = null

    // Each holder keeps the binding inflated for its own view
    private val binding: ItemSongBinding = Companion.binding

    fun bind(item: Song) {
        this.item = item

        // The playing song gets the playing background, and every other row is reset to
        // background800, which is needed because holders are recycled.
        if(item.id == SharePreference.play_song_id) binding.itemContainer.setBackgroundResource(R.drawable.playing) else  binding.itemContainer.setBackgroundResource(R.drawable.background800)

        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time
        binding.imageViewCover.loadImageCenterCrop(item.getThumbnail())
    }

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let {
                // Taps before any bind do nothing. Without a network, NoNetDialog is shown instead
                // of the play callback being called.
                if(isNetworkAvailable(binding.constraintLayout.context)) {
                    clickListener(item!!) }
                else NoNetDialog.show(binding.constraintLayout.context)
            }
        }

        binding.imageViewAdd.setOnClickListener {
            item?.let {
                clickListenerAdd(item!!)
            }
        }
    }
}
