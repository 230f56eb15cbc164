/*
 * Shows a full-screen dialog that cannot be cancelled, listing playlists for the user to pick one.
 * show builds the dialog, wires its close text and new-entry row, attaches the adapter, and then
 * observes playlist data. Each update from that data is sorted and handed to the adapter. Picking
 * a row closes the dialog and shows a localized toast. The dialog, adapter and context sit on the
 * singleton, so the callbacks act on whichever dialog is current.
 */
package com.peldaza.music.play_list_select

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.request.PlayListUpdateRequest
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.databinding.DialogPlayListSelectBinding
import com.peldaza.music.dialog.AddDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * One dialog at a time: a non-null dialog makes later show calls build nothing. It is cleared when
 * it closes or when the screen that showed it is destroyed.
 */
object PlayListSelectDialog : KoinComponent {
    /**
     * Read by the guard in show, and cleared by the close text, addSong and the destroy observer.
     */
    var dialog: Dialog? = null
    /**
     * Replaced with each new dialog, and the data observer submits to it.
     */
    lateinit var albumAdapter: PlayListSelectAdapter
    /**
     * Set on every show call, even one that builds nothing, so addSong's toast uses the most
     * recently passed context.
     */
    var context: Context? = null
    val playListSongViewModel: PlayListSongViewModel by inject()
    val playListViewModel: PlayListViewModel by inject()
    val languageViewModel: LanguageViewModel by inject()

    fun show(
        lifecycleOwner: LifecycleOwner,
        context: Context
    ) {
        this.context = context
        if (dialog == null) {
            dialog = Dialog(context)
            var binding =
                DialogPlayListSelectBinding.inflate(LayoutInflater.from(context))

            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back and outside taps do nothing, which leaves closing to the close text, a picked
            // row or the owner's destroy event.
            dialog!!.setCancelable(false)
            dialog!!.setContentView(binding.root)
            dialog!!.window!!.decorView.setBackgroundResource(android.R.color.transparent)
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog!!.show()

            binding.textViewYes.text = languageViewModel.getValue("close", context)
            binding.textViewYes.setOnClickListener {
                dialog?.dismiss()
                dialog = null
            }
            binding.constraintLayoutNew.setSafeOnClickListener {
                // Opens with an empty starting string, and the entered name is sent in an update
                // request with id 0.
                AddDialog.show(
                    context,""
                ) { name ->
                    playListViewModel.updateData(PlayListUpdateRequest(0, name))
                }
            }
            albumAdapter = PlayListSelectAdapter(::addSong, ::deleteAlbum)
            binding.recyclerViewCard.adapter = albumAdapter
            // A span count of 1 gives a single column of rows.
            binding.recyclerViewCard.layoutManager = GridLayoutManager(context, 1)
            // This must run after dialog is assigned, because it dereferences dialog to attach the
            // dismiss listener.
            startAlbumListening(lifecycleOwner)
            // Captured so that a destroy event clears only the dialog this observer was registered
            // with, not a newer one shown later.
            val shown = dialog
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && dialog === shown) {
                    dialog?.dismiss()
                    dialog = null
                }
            })

        }
    }

    private fun addSong(item: PlayList) {
        Timber.v("album_id %s", item.id)
        // Dismissing fires the dismiss listener, which removes the playlist observers for that
        // owner.
        dialog?.dismiss()
        dialog = null
        context?.let {
            Toast.makeText( it,languageViewModel.getValue("song_added",it), Toast.LENGTH_SHORT).show()
        }
    }
    private fun deleteAlbum(item: PlayList) {

    }
    private fun startAlbumListening(lifecycleOwner: LifecycleOwner) {
        // Kept in one local so that removeObservers acts on the same object that observe
        // registered on.
        val albums = playListViewModel.data.nonNull()
        // The observer goes with its dialog, so shows within one screen add no more of them.
        dialog!!.setOnDismissListener { albums.removeObservers(lifecycleOwner) }
        albums.observe(lifecycleOwner) {
            it.let {
                // sorted by name, equal names by id descending
                albumAdapter.submitList(
                    it.sortedWith(compareBy<PlayList> { it.name }.thenByDescending { it.id })
                )
                Timber.v("fetchx songlist_size %s", it.size)
            }
        }
    }

}
