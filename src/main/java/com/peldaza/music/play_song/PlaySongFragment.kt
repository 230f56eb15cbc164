/*
 * Shows the songs of the current playlist in a draggable list, with a header holding the playlist
 * name and artwork. The playlist comes from SharePreference.my_album_id: a value above zero picks
 * a stored playlist, anything else shows a list labelled "your_like". On each resume the fragment
 * asks SongListViewModel for songs, which come back through the dataPlayList LiveData to the
 * adapter, while the header name and image are read straight from the DAOs. The add button and
 * each song's callback open bottom sheets that start song selection, rename the playlist, add a
 * song or remove one, all keyed by my_album_id.
 */
package com.peldaza.music.play_song

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.getThumbnailHq
import com.peldaza.music.api.isCodeFail
import com.peldaza.music.api.isNetworkAvailable
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.loadImageCenterInside
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.model.QueryLiveSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.PlayListSongRequest
import com.peldaza.music.api.request.PlayListUpdateRequest
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.toShortString
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import com.peldaza.music.base.BaseFragment
import com.peldaza.music.databinding.FragmentPlaySongBinding
import com.peldaza.music.dialog.AddDialog
import com.peldaza.music.dialog.NoNetDialog
import com.peldaza.music.song_select.SongSelectActivity
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * ViewModels are obtained through Koin's viewModel() delegate and DAOs through inject(), so all of
 * them are created lazily on first access.
 */
class PlaySongFragment : BaseFragment() {
    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep the view hierarchy once the view is destroyed.
     */
    private var _binding: FragmentPlaySongBinding? = null
    val songListViewModel: SongListViewModel by viewModel()
    val playListSongViewModel: PlayListSongViewModel by viewModel()
    val albumViewModel: PlayListViewModel by viewModel()
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, so any
     * callback that touches the views must run while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in setupRecycleView; startListening submits to it, so setupRecycleView must run
     * first, as onViewCreated arranges.
     */
    lateinit var adapter: PlaySongAdapter
    private lateinit var callback: ItemTouchHelper.Callback
    private val playlistSongDao: PlayListSongDao by inject()
    private val playListDao: PlayListDao by inject()
    private val songDao: SongDao by inject()
    /**
     * Cached playlist row, filled by loadData and by the rename callback; the edit action
     * dereferences it with !!, so it must have been loaded before that sheet item is chosen.
     */
    var myAlbum:PlayList? = null
    /**
     * Created in setupRecycleView; the adapter's drag listener reads it only when a drag starts,
     * which lets the listener be built before this field is assigned.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    companion object {
        /**
         * Takes no arguments bundle; which playlist is shown comes from SharePreference, not from
         * fragment arguments.
         */
        fun newInstance(): PlaySongFragment {
            return PlaySongFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the FragmentManager adds the returned root to the
        // container itself.
        _binding = FragmentPlaySongBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opts in to options-menu callbacks, without which the action bar home arrow set in
        // loadData would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
        // Order matters: the adapter must exist before startListening submits to it, and
        // listenToErrorCode calls init before observing.
        setupRecycleView()
        startListening()
        listenToErrorCode()
        listenToErrors()
        setupClick()

    }

    /**
     * The sheet depends on my_album_id: above zero gives the full sheet with edit and add; zero or
     * below gives the short sheet with add only.
     */
    private fun setupClick() {
        binding.imageViewAdd.setSafeOnClickListener {
            if (SharePreference.my_album_id > 0) {
                val builder = BottomSheetMenuDialogFragment.Builder(
                    requireContext(), sheet = R.menu.list_sheet_playlist,
                    listener = object : BottomSheetListener {
                        override fun onSheetItemSelected(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            item: MenuItem,
                            obj: Any?
                        ) {
                            when (item.itemId) {
                                R.id.add -> {
                                    // Song selection is only opened when a network is available;
                                    // otherwise NoNetDialog is shown and nothing starts.
                                    if (isNetworkAvailable(requireContext()))
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                SongSelectActivity::class.java
                                            )
                                        )
                                    else NoNetDialog.show(requireContext())
                                }
                                R.id.edit -> {
                                            // Prefills the dialog with the current name; on
                                            // confirm it sends the rename request, re-reads the
                                            // row from playListDao and repeats loadData's header
                                            // and action-bar update with whatever the DAO holds at
                                            // that moment.
                                            AddDialog.show(requireContext(),myAlbum!!.name, clickListener = { text ->
                                                albumViewModel.updateData(
                                                    PlayListUpdateRequest(
                                                    album_id = SharePreference.my_album_id,
                                                    album_name = text
                                                )
                                                )
                                                myAlbum = playListDao.load(SharePreference.my_album_id)
                                                myAlbum?.let {
                                                    binding.textViewAlbum.setText(it.name)
                                                    (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                                                        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                                                        actionBar.setDisplayHomeAsUpEnabled(true)
                                                        actionBar.setDisplayShowHomeEnabled(true)
                                                        // The action bar gets the name passed through
                                                        // toShortString(15), while the header text view
                                                        // above shows the full name.
                                                        actionBar.title = it.name.toShortString(15)
                                                    }
                                                }
                                                Toast.makeText(
                                                    requireContext(),
                                                    languageViewModel.getValue(
                                                        "playlist_renamed",
                                                        requireContext()
                                                    ), Toast.LENGTH_SHORT
                                                ).show()
                                            })


                                }
                            }
                        }

                        override fun onSheetDismissed(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            obj: Any?,
                            dismissEvent: Int
                        ) {
                        }

                        override fun onSheetShown(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            obj: Any?
                        ) {
                        }
                    },
                    `object` = "song object"
                ).dark()
                // Labels are set by position, so index 0 and 1 must match the item order in
                // R.menu.list_sheet_playlist; reordering that menu resource would put the wrong
                // localized text on each action.
                builder.menuItems[0].title = languageViewModel.getValue(
                    "edit_playlist",
                    requireContext()
                )
                builder.menuItems[1].title = languageViewModel.getValue(
                    "add_playlist",
                    requireContext()
                )
                // Shown through childFragmentManager so the sheet belongs to this fragment rather
                // than the activity.
                builder.show(childFragmentManager)

            } else {
                // The short sheet has only the add action, which is why only index 0 is relabelled
                // below.
                val builder = BottomSheetMenuDialogFragment.Builder(
                    requireContext(), sheet = R.menu.list_sheet_playlist_short,
                    listener = object : BottomSheetListener {
                        override fun onSheetItemSelected(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            item: MenuItem,
                            obj: Any?
                        ) {
                            when (item.itemId) {
                                R.id.add -> {
                                    if (isNetworkAvailable(requireContext()))
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                SongSelectActivity::class.java
                                            )
                                        )
                                    else {
                                        NoNetDialog.show(requireContext())
                                    }
                                }
                            }
                        }

                        override fun onSheetDismissed(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            obj: Any?,
                            dismissEvent: Int
                        ) {
                        }

                        override fun onSheetShown(
                            bottomSheet: BottomSheetMenuDialogFragment,
                            obj: Any?
                        ) {
                        }
                    },
                    `object` = "song object"
                ).dark()
                builder.menuItems[0].title = languageViewModel.getValue(
                    "add_likelist",
                    requireContext()
                )
                builder.show(childFragmentManager)

            }
        }
    }

    /**
     * Reloading here rather than in onViewCreated means returning from SongSelectActivity or
     * another screen refreshes the list, header and artwork.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        Timber.v("onCreateOptionsMenu onResume is: play song")
    }

    private fun loadData() {
       // Only starts the request; the songs arrive later through dataPlayList, which
       // startListening observes.
       songListViewModel.getDataPlayList(
            QueryLiveSong())
        // Same threshold as setupClick: a positive id is a stored playlist, and 0 or a negative id
        // shows the "your_like" list.
        if (SharePreference.my_album_id > 0) {
            myAlbum = playListDao.load(SharePreference.my_album_id)
            // If no row exists for the id, the header text and action-bar title keep their
            // previous values.
            myAlbum?.let {
                binding.textViewAlbum.setText(it.name)
                (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    actionBar.setDisplayShowHomeEnabled(true)
                    actionBar.title = it.name.toShortString(15)
                }
            }
        } else {
            binding.textViewAlbum.setText(  languageViewModel.getValue(
                "your_like",
                requireContext()
            ))
            (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.title = languageViewModel.getValue(
                    "your_like",
                    requireContext()
                )
            }
        }
        // Runs in both branches; for the likes case it queries playlist-song rows with the
        // non-positive id as stored.
        loadPicture()
    }

    private fun loadPicture() {
        // Reads the link rows for the current id synchronously, then resolves each song_id through
        // songDao; rows whose song is missing are skipped.
        val playListSongs = playlistSongDao.loadListAlbum(SharePreference.my_album_id)
        var hasNoSong = true
        if (playListSongs.isNotEmpty()) {
            // Every resolvable song starts a new load into the same ImageView; with songs A, B and
            // C all found, three loads start and C's is the last one requested.
            playListSongs.forEach { it ->
                songDao.load(it.song_id)?.let { song ->
                    hasNoSong = false
                    binding.imageViewAlbum.loadImageCenterCrop(
                        song.getThumbnailHq()
                    )
                }
            }
            // Covers rows that exist but whose songs all failed to resolve: with two rows and no
            // matching songs, hasNoSong stays true and the placeholder is shown.
            if (hasNoSong) {
                binding.imageViewAlbum.loadImageCenterInside(
                    R.drawable.ic_empty_album
                )
            }
        } else {
            binding.imageViewAlbum.loadImageCenterInside(
                R.drawable.ic_empty_album
            )
        }
    }

    /**
     * Same lifetime rule as binding: valid only between onCreateView and onDestroyView.
     */
    internal fun getBinding(): FragmentPlaySongBinding {
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference after the view is gone; later binding reads fail rather than touch
        // stale views.
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Skips inflating menu_empty when the fragment is detached from its activity.
        if (!isDetached) inflater.inflate(R.menu.menu_empty, menu)
        Timber.v("onCreateOptionsMenu is: play song")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow enabled in loadData leads back through the navigation action;
            // returning true marks the click handled, and false leaves other items to other
            // handlers.
            android.R.id.home -> {
                findNavController().navigate(R.id.action_SecondFragment_to_FirstFragment)
                true
            }
            else -> false
        }
    }

    /**
     * Passed to PlaySongAdapter as its per-song callback; despite the name it opens a sheet
     * offering both adding the song to the like list and removing it from the current playlist.
     */
    private fun deleteSong(song: Song) {
        val builder = BottomSheetMenuDialogFragment.Builder(
            requireContext(), sheet = R.menu.list_sheet_playlist_song,
            listener = object : BottomSheetListener {
                override fun onSheetItemSelected(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    item: MenuItem,
                    obj: Any?
                ) {
                    when (item.itemId) {
                        R.id.delete -> {
                            // Removes the (my_album_id, song.id) pair; the visible list is not
                            // resubmitted here and changes only when dataPlayList emits again.
                            playListSongViewModel.deleteData(
                                PlayListSongRequest(
                                    SharePreference.my_album_id,
                                    song.id
                                )
                            )
                            Toast.makeText(
                                requireContext(),
                                languageViewModel.getValue(
                                    "song_removed",
                                    requireContext()
                                ), Toast.LENGTH_SHORT
                            ).show()
                            // Re-reads the DAO right after deleteData is called, so the artwork
                            // reflects whatever rows are stored at that moment.
                            loadPicture()
                        }
                        R.id.like -> {
                            // Adds the song with 0 as the second argument, the same value loadData
                            // treats as the likes list.
                            playListSongViewModel.insertData(song, 0)
                            Toast.makeText(
                                requireContext(),
                                languageViewModel.getValue(
                                    "song_added",
                                    requireContext()
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onSheetDismissed(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    obj: Any?,
                    dismissEvent: Int
                ) {
                }

                override fun onSheetShown(bottomSheet: BottomSheetMenuDialogFragment, obj: Any?) {
                }
            },
            `object` = "song object"
        ).dark()
        // Index 0 gets the add-to-likes label and index 1 the remove label, so the item order in
        // R.menu.list_sheet_playlist_song must stay the same.
        builder.menuItems[0].title = languageViewModel.getValue(
            "add_likelist",
            requireContext()
        )
        builder.menuItems[1].title = languageViewModel.getValue(
            "remove_song",
            requireContext()
        )
        builder.show(childFragmentManager)
    }


    private fun setupRecycleView() {
        // The adapter receives a drag-start listener that forwards to itemTouchHelper and a
        // reference to deleteSong for per-song menus.
        adapter =
            PlaySongAdapter(requireActivity(), object : OnStartDragListener {
                override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                    itemTouchHelper.startDrag(viewHolder)
                }
            },::deleteSong
            )

        // ItemTouchHelperCallback wraps the adapter so drag gestures reach it; the helper is then
        // attached to the RecyclerView.
        callback = ItemTouchHelperCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback).apply {
            attachToRecyclerView(getBinding().recyclerViewCard)
        }
        getBinding().recyclerViewCard.apply {
            layoutManager = LinearLayoutManager(activity)
            // Tells RecyclerView that its own size does not change with adapter contents, which
            // avoids a relayout of the parent on each update.
            this.setHasFixedSize(true)
            // The this@PlaySongFragment qualifier is needed because inside apply a bare adapter
            // means the RecyclerView's own property.
            adapter = this@PlaySongFragment.adapter

        }

    }

    private fun startListening() {
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and never writes to a null binding; nonNull filters out null values.
        songListViewModel.dataPlayList.nonNull().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            Timber.v("fetchx songlist_size %s", it.size)
        })
    }

    private fun listenToErrorCode() {
        // init is called before any observer is attached to error_code.
        songListViewModel.init()
        songListViewModel.error_code.nonNull().observe(viewLifecycleOwner, Observer {
            it.isCodeFail()
        })
    }

    private fun listenToErrors() {
        // Errors are only logged at verbose level; nothing is shown to the user.
        songListViewModel.error.nonNull().observe(viewLifecycleOwner, Observer {
            Timber.v("error %s", it)
        })
    }


}
