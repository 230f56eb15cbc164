/*
 * Renders one album row, showing its name and an image loaded by Glide. The click listener is
 * attached once at construction and uses whichever album was last bound. It forwards that album to
 * the fragment through a weak reference, so the row does not keep the fragment alive.
 */
package com.peldaza.music.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.model.Album
import com.peldaza.music.databinding.ItemAlbumBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.lang.ref.WeakReference

class AlbumHolder(view: View, private val wr: WeakReference<AlbumFragment>? = null) :
    RecyclerView.ViewHolder(view) {
    /**
     * Stays null until bind runs, so a tap before then does nothing.
     */
    private var item: Album? = null
    private val binding: ItemAlbumBinding = ItemAlbumBinding.bind(view)

    init {
        binding.itemContainer.setOnClickListener {
            item?.let { album ->
                if (wr != null) {
                    // Nothing happens if no reference was given or the fragment has already been
                    // garbage collected.
                    wr.get()?.openActivity (album)
                }
            }
        }
    }

    fun bind(item: Album) {
        this.item = item

        binding.textViewAlbum.text = item.name

        Glide.with(binding.imageViewAlbum.context)
            .load(item.image)
            .apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(16))))
            .into(binding.imageViewAlbum)

    }

    companion object {

        fun create(parent: ViewGroup, wr: WeakReference<AlbumFragment>? = null): AlbumHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AlbumHolder(binding.root, wr = wr)
        }

    }


}
