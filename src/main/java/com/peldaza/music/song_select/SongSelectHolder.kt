/*
 * Shows one song row in the selection list that SongSelectAdapter builds. create inflates the row
 * layout and wraps it in a holder, and bind stores the song and fills in its name, duration and
 * cover image. When a network is available, a tap on the row passes the bound song to
 * clickListenerAdd, and otherwise it shows NoNetDialog.
 */
package com.peldaza.music.song_select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.getThumbnail
import com.peldaza.music.api.isNetworkAvailable
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.model.Song
import com.peldaza.music.databinding.ItemSongSelectBinding
import com.peldaza.music.dialog.NoNetDialog

class SongSelectHolder(
    view: View,
    private val clickListener: (Song) -> Unit,
    private val clickListenerAdd: (Song) -> Unit,
) :
    RecyclerView.ViewHolder(view) {
    private val binding: ItemSongSelectBinding = ItemSongSelectBinding.bind(view)
    /**
     * Null until bind runs, so the item?.let guard ignores a tap before then.
     */
    private var item: Song? = null

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: (Song) -> Unit,
            clickListenerAdd: (Song) -> Unit,
        ): SongSelectHolder {
            val binding =
                ItemSongSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SongSelectHolder(binding.root, clickListener, clickListenerAdd)
        }
    }

    init {
        binding.constraintLayout.setOnClickListener {
            item?.let {
                if (isNetworkAvailable(binding.constraintLayout.context)) {
                    clickListenerAdd.invoke(it)
                } else {
                    NoNetDialog.show(binding.constraintLayout.context)
                }
            }
        }
    }

    /**
     * Runs again for each reused holder, replacing the song that later taps act on.
     */
    fun bind(item: Song) {
        this.item = item
        binding.textViewName.text = item.name
        binding.textViewTime.text = item.song_time
        binding.imageViewCover.loadImageCenterCrop(item.getThumbnail())
    }
}
